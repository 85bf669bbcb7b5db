package app.startup

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import vpn.VpnConfig
import vpn.VpnConfigStore

/**
 * Measures the servers: a timed TCP connect to each host:port.
 */
object PingManager {
    /**
     * Connect timeout in milliseconds. A server that takes longer than two seconds counts as
     * unreachable.
     */
    private const val TIMEOUT = 2000

    /** The reachable servers, fastest first. */
    @JvmField
    val servers: MutableList<VpnConfig> = CopyOnWriteArrayList()

    /** Pings every server off the main thread; those that do not answer drop out of [servers]. */
    suspend fun pingAll() {
        // Each async starts its connect at once, so the servers are tried in parallel on the IO
        // pool, not one after another.
        val reachable = withContext(Dispatchers.IO) {
            VpnConfigStore.configs()
                .map { config -> async { config to ping(config) } }
                .awaitAll()
                .filter { it.second >= 0 }
                .sortedBy { it.second }
                .map { it.first }
        }
        // Refilled only after every ping has finished. The list is briefly empty between clear and
        // addAll.
        servers.clear()
        servers.addAll(reachable)
    }

    /** The connect time in milliseconds, or -1 when the server cannot be reached. */
    private fun ping(config: VpnConfig): Long {
        // nanoTime measures the interval without being moved by wall-clock changes. The difference
        // is divided down to milliseconds.
        val start = System.nanoTime()
        return try {
            Socket().use { it.connect(InetSocketAddress(config.host, config.port), TIMEOUT) }
            (System.nanoTime() - start) / 1_000_000
        } catch (e: IOException) {
            -1
        }
    }
}
