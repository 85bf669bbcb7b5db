package app.startup

import com.tencent.mmkv.MMKV
import org.json.JSONObject

/** The daily ad show and click counters in MMKV, and the config string reader. */
object CounterStore {
    /**
     * Hands back what it is given: no decoder is written for the encoded built-in default, so a
     * plain remote config is read as it is and the encoded default does not parse.
     */
    @JvmStatic
    fun decode(value: String): String = value

    /** The counts stored under key, by day key. */
    @JvmStatic
    fun readCounts(mmkv: MMKV, key: String): MutableMap<String, Int> {
        val counts = LinkedHashMap<String, Int>()
        // An unset key reads as an empty object, so a new day starts with no counts. A stored
        // value that is not JSON throws.
        val json = JSONObject(mmkv.decodeString(key) ?: "{}")
        // optInt gives 0 for a value that is not a number.
        json.keys().forEach { counts[it] = json.optInt(it) }
        return counts
    }

    /** Stores the counts under key; null clears them. */
    @JvmStatic
    fun writeCounts(mmkv: MMKV, key: String, counts: Map<String, Int>?) {
        if (counts == null) {
            mmkv.removeValueForKey(key)
        } else {
            // Stored as one JSON object of day key to count, the form readCounts parses back.
            mmkv.encode(key, JSONObject(counts as Map<*, *>).toString())
        }
    }

    /** The key of the current day. */
    @JvmStatic
    fun currentKey(): String = DateFormatter.format(false)
}
