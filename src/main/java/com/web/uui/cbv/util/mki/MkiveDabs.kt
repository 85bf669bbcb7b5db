package com.web.uui.cbv.util.mki

import cache.CacheEntry
import com.tencent.mmkv.MMKV
import org.json.JSONArray
import org.json.JSONObject

/** The app's local stores. */
object MkiveDabs {
    /** Events whose upload failed; they wait in MMKV, so they survive restarts, until a batch upload takes them. */
    val cacheStore = CacheStore

    object CacheStore {
        fun instance(): CacheDao = CacheDao
    }
}

/** The failed-event cache, one entry per seq, in insertion order. */
object CacheDao {
    private const val KEY = "cxy_event_cache"

    /**
     * Read, filter and write run under one lock shared by all three methods, so two inserts cannot
     * overwrite each other's list.
     */
    @Synchronized
    fun insert(entry: CacheEntry) {
        // Inserting a seq that is already cached replaces that entry and moves it to the end.
        val entries = all().filter { it.seq != entry.seq } + entry
        write(entries)
    }

    @Synchronized
    fun all(): List<CacheEntry> {
        // An unset key reads as an empty list. The whole list is parsed on each call.
        val array = JSONArray(MMKV.defaultMMKV().decodeString(KEY) ?: "[]")
        return (0 until array.length()).map { i ->
            val o = array.getJSONObject(i)
            CacheEntry().apply { seq = o.getString("seq"); name = o.getString("name"); json = o.getString("json") }
        }
    }

    @Synchronized
    fun remove(entries: List<CacheEntry>) {
        // Matched by seq, so the entries passed need not be the objects read earlier.
        val seqs = entries.map { it.seq }.toSet()
        write(all().filter { it.seq !in seqs })
    }

    /**
     * Not locked itself. It is called only from the locked methods.
     */
    private fun write(entries: List<CacheEntry>) {
        val array = JSONArray()
        entries.forEach { array.put(JSONObject().put("seq", it.seq).put("name", it.name).put("json", it.json)) }
        MMKV.defaultMMKV().encode(KEY, array.toString())
    }
}
