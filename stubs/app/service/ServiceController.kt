// Stands in for the VPN core: the VpnService that builds the tunnel interface and the native
// proxy that carries its packets to the server, started and stopped through
// this object. Neither can run on the JVM: VpnService.Builder needs Android's libcore
// (InetAddress.parseNumericAddress), which the JVM under Robolectric lacks. Instead this opens a
// plain TCP connection to the server's host:port and reports connected, failed and stopped.
package app.service

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import kotlin.concurrent.thread
import kotlin.reflect.KClass
import vpn.VpnConfig

object ServiceController {
    enum class State { Connected, Failed, Stopped }

    private const val CONNECT_TIMEOUT = 5000

    lateinit var app: Application

    /** The activity the VPN notification would open. */
    lateinit var configureClass: KClass<*>

    /** Receives the reports, on the main thread. */
    var listener: ((State) -> Unit)? = null

    /** The connection of the current session (touched on the main thread only). */
    private var socket: Socket? = null

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun init(app: Application, cls: KClass<*>) {
        this.app = app
        configureClass = cls
    }

    fun connectivityManager(): ConnectivityManager =
        app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /** Connects to the server off the main thread, then reports Connected or Failed. */
    fun start(config: VpnConfig) {
        // A new session replaces the old one.
        socket?.close()
        val socket = Socket()
        this.socket = socket
        thread(name = "vpn-connect") {
            val state = try {
                socket.connect(InetSocketAddress(config.host, config.port), CONNECT_TIMEOUT)
                State.Connected
            } catch (e: IOException) {
                State.Failed
            }
            handler.post {
                // A session that was stopped or replaced meanwhile reports nothing.
                if (this.socket === socket) {
                    if (state == State.Failed) this.socket = null
                    listener?.invoke(state)
                }
            }
        }
    }

    /** Closes the session's connection, if any, and reports Stopped. */
    fun stop() {
        socket?.close()
        socket = null
        handler.post { listener?.invoke(State.Stopped) }
    }

    /**
     * The activity lets go of the VPN core. The connection is left running, as the real service
     * keeps the tunnel up after the activity is gone.
     */
    fun release() {
    }
}
