package vpn

import org.json.JSONArray

/**
 * The server list. It ships with the app as a built-in default; the settings channel (the
 * `vpn.servers` property, a JSON array of {name, host, port, country, weight}) overrides it.
 */
object VpnConfigStore {
    // Placeholders: the app's real servers are not part of the source, so the built-in entries
    // point at this machine.
    private const val DEFAULT_SERVERS = """[
        {"name": "United States", "host": "127.0.0.1", "port": 8388, "country": "United States", "weight": 3},
        {"name": "Japan", "host": "127.0.0.1", "port": 8389, "country": "Japan", "weight": 1}
    ]"""

    /** A fresh, mutable copy on every call; ids start at 1 (0 is the Auto entry). */
    @JvmStatic
    fun configs(): MutableList<VpnConfig> {
        // Read on every call, so a property set at run time applies to the next call. An unset
        // property reads as empty.
        val servers = System.getProperty("vpn.servers").orEmpty()
        // An empty or unreadable override falls back to the built-in defaults.
        return runCatching { parse(servers.ifEmpty { DEFAULT_SERVERS }) }
            .getOrElse { parse(DEFAULT_SERVERS) }
    }

    private fun parse(json: String): MutableList<VpnConfig> {
        // A bad array, or a missing name, host or port, throws. configs() then uses the defaults
        // for the whole list rather than skipping one entry.
        val array = JSONArray(json)
        val configs = ArrayList<VpnConfig>()
        for (i in 0 until array.length()) {
            val server = array.getJSONObject(i)
            // Ids follow array order from 1, so the second entry is id 2. Country is optional
            // (empty) and weight defaults to 1.
            configs.add(
                VpnConfig(
                    i + 1,
                    server.getString("name"),
                    server.getString("host"),
                    server.getInt("port"),
                    server.optString("country"),
                    server.optInt("weight", 1),
                )
            )
        }
        return configs
    }
}
