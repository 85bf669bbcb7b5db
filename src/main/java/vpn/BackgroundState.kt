package vpn

import android.content.Context
import app.service.ServiceController
import kotlinx.coroutines.Job

/**
 * The VPN connection holder: the state of the VPN core as the screens read it.
 */
object BackgroundState {
    /** The state of the VPN core: Idle, Connecting or Connected. */
    @JvmField
    var status: VpnStatus = VpnStatus.IdleStatus

    /** The in-flight connect, disconnect or ad job of the main screen; blocks clicks and back. */
    @JvmField
    var job: Job? = null

    /** The server chosen in the list (or the Auto entry). */
    @JvmField
    var selectedConfig: VpnConfig? = null

    /** The server the VPN is connected to. */
    @JvmField
    var activeVpn: VpnConfig? = null

    /** Called by the server list with the chosen entry. */
    @JvmField
    var onVpnSelected: ((VpnConfig) -> Unit)? = null

    /** Run once when the VPN core reports stopped. */
    @JvmField
    var finishAction: (() -> Unit)? = null

    /** When the connection started, in milliseconds. */
    @JvmField
    var startTime: Long = 0L

    /**
     * The connect in flight. It is held until the core reports Connected or Failed, then cleared.
     */
    private var pendingConfig: VpnConfig? = null
    private var onLinked: (() -> Unit)? = null
    private var onFailed: (() -> Unit)? = null

    /** Listens to the VPN core's reports. */
    @JvmStatic
    fun init(ctx: Context) {
        // Setting the listener replaces any earlier one.
        ServiceController.listener = ::stateChanged
    }

    @JvmStatic
    fun isConnected(): Boolean = status == VpnStatus.ConnectedStatus

    /**
     * Asks the VPN core to connect to [config]; without a config the connect fails at once and a
     * running session is stopped, so the core ends idle as the screen does.
     */
    fun connect(config: VpnConfig?, onLinked: () -> Unit, onFailed: () -> Unit) {
        if (config == null) {
            // Stopping here keeps a running session from going on while the screen shows idle
            // after onFailed.
            if (isConnected()) ServiceController.stop()
            onFailed()
            return
        }
        // Set before start, so the screen reads Connecting at once.
        status = VpnStatus.ConnectingStatus
        pendingConfig = config
        this.onLinked = onLinked
        this.onFailed = onFailed
        // The config and callbacks are stored before start, so a report that arrives right away
        // still finds them.
        ServiceController.start(config)
    }

    /** The VPN core's reports, on the main thread. */
    private fun stateChanged(state: ServiceController.State) {
        when (state) {
            ServiceController.State.Connected -> {
                activeVpn = pendingConfig
                startTime = System.currentTimeMillis()
                status = VpnStatus.ConnectedStatus
                // Taken before clearPending and run after it, so a callback that starts a new
                // connect keeps the callbacks it sets.
                val linked = onLinked
                clearPending()
                linked?.invoke()
            }

            ServiceController.State.Failed -> {
                activeVpn = null
                status = VpnStatus.IdleStatus
                val failed = onFailed
                clearPending()
                failed?.invoke()
            }

            // Stopped runs finishAction, not onFailed. The action is cleared before it runs, so it
            // runs once even if it leads to another Stopped report.
            ServiceController.State.Stopped -> {
                activeVpn = null
                status = VpnStatus.IdleStatus
                clearPending()
                val action = finishAction
                finishAction = null
                action?.invoke()
            }
        }
    }

    private fun clearPending() {
        pendingConfig = null
        onLinked = null
        onFailed = null
    }
}
