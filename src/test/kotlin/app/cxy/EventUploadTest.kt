package app.cxy

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import cache.CacheEntry
import com.sun.net.httpserver.HttpServer
import com.tencent.mmkv.MMKV
import com.web.uui.cbv.ArsApp
import com.web.uui.cbv.util.mki.MkiveDabs
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Events posted to a local events server (events.url): the JSON, the retry, the failed-event cache and first_open. */
@RunWith(RobolectricTestRunner::class)
class EventUploadTest {
    /**
     * One request as the server saw it: arrival time, body, and the code it answered.
     */
    class Hit(val at: Long, val body: String, val code: Int)

    companion object {
        val hits = CopyOnWriteArrayList<Hit>()
        /**
         * While true, the server answers 500 to every request.
         */
        @Volatile var down = false
        lateinit var server: HttpServer
        private var oldUrl: String? = null

        // Set before ArsApp's start of the first test, so its own sends reach this server too.
        @BeforeClass @JvmStatic fun up() {
            // Port 0 takes a free port, and events.url is then built from the bound one.
            server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            server.createContext("/events") { ex ->
                val code = if (down) 500 else 200
                hits.add(Hit(System.currentTimeMillis(), ex.requestBody.readBytes().toString(Charsets.UTF_8), code))
                // A length of -1 sends the response with no body.
                ex.sendResponseHeaders(code, -1); ex.close()
            }
            server.start()
            oldUrl = System.getProperty("events.url")
            System.setProperty("events.url", "http://127.0.0.1:${server.address.port}/events")
        }

        @AfterClass @JvmStatic fun down() {
            oldUrl?.let { System.setProperty("events.url", it) }
            server.stop(0)
        }
    }

    @After fun reset() {
        down = false; hits.clear(); FirebaseAnalytics.events.clear()
    }

    private fun waitFor(ms: Long, cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        // Polls every 20 ms, and checks once more after the deadline.
        while (System.currentTimeMillis() < end) { if (cond()) return true; Thread.sleep(20) }
        return cond()
    }

    private fun cached(name: String) = MkiveDabs.cacheStore.instance().all().any { it.name == name }

    @Test fun eventIsPostedWithNameParamsAndDeviceFields() {
        FireBaseUploadJob.logEvent("ev_one", bundleOf("k" to "v"))
        assertTrue(waitFor(5000) { hits.any { it.body.contains("\"ev_one\"") } })
        val json = JSONObject(hits.first { it.body.contains("\"ev_one\"") }.body)
        assertEquals("ev_one", json.getString("event_name"))
        assertEquals("v", json.getJSONObject("params").getString("k"))
        val savoy = json.getJSONObject("savoy")
        assertTrue(savoy.getString("seq").isNotEmpty())
        assertEquals(ArsApp.context.packageName, savoy.getString("package"))
        assertEquals("android", savoy.getString("os"))
        assertTrue(savoy.has("model") && savoy.has("time"))
    }

    @Test fun failedEventIsRetriedKeptAndSentInTheNextBatchOfAtMost25() = runBlocking {
        // Events other tests' starts failed to send are kept too; start from an empty cache.
        MkiveDabs.cacheStore.instance().remove(MkiveDabs.cacheStore.instance().all())
        down = true
        // With the server down, upload returns false after two tries about 10 s apart. The 9 900
        // ms bound allows for timer slack.
        assertFalse(FireBaseUploadJob.upload("ev_retry", bundleOf()))
        // A single event is posted as an object and a batch as an array, so bodies starting with
        // "[" are batches.
        val tries = hits.filter { !it.body.startsWith("[") && it.body.contains("\"ev_retry\"") }
        assertEquals(2, tries.size)
        assertTrue(tries[1].at - tries[0].at >= 9_900)
        assertTrue(cached("ev_retry"))
        // Kept in the store: still there after it is opened again, as on a restart.
        MMKV.initialize(ArsApp.context)
        assertTrue(cached("ev_retry"))
        // A failed batch leaves it cached: removed only on a 2xx answer.
        // Other tests' late sends keep arriving in the cache; keep only what came after ev_retry.
        val cache = MkiveDabs.cacheStore.instance()
        cache.remove(cache.all().takeWhile { it.name != "ev_retry" })
        // A flush asked for while another runs is ignored, so ask until one posts the batch.
        assertTrue(waitFor(5000) { FireBaseUploadJob.uploadEvents(); hits.any { it.body.startsWith("[") && it.body.contains("ev_retry") } })
        // Gives the failed batch's answer time to land before checking that the entry is still
        // cached.
        Thread.sleep(200)
        assertTrue(cached("ev_retry"))
        cache.remove(cache.all().takeWhile { it.name != "ev_retry" })
        // 30 more kept events; the next successful send flushes the oldest 25 in one batch.
        repeat(30) { i ->
            val json = CxyJson.buildEventJson(bundleOf(), "filler$i")
            // The fillers go in after ev_retry, so ev_retry is the oldest entry and falls within
            // the first 25.
            MkiveDabs.cacheStore.instance().insert(CacheEntry().apply { seq = json.getJSONObject("savoy").getString("seq"); name = "filler$i"; this.json = json.toString() })
        }
        hits.clear()
        down = false
        assertTrue(FireBaseUploadJob.upload("ev_ok", bundleOf()))
        // ev_retry leaves the cache only after the batch holding it gets a 2xx answer.
        assertTrue(waitFor(3000) { !cached("ev_retry") })
        val batch = JSONArray(hits.first { it.body.startsWith("[") && it.body.contains("ev_retry") }.body)
        assertEquals(25, batch.length())
    }

    @Test fun firstOpenStopsAfterFiveSuccesses() = runBlocking {
        val kv = MMKV.defaultMMKV()
        // ArsApp's own first send counts first; then four successes are as good as stored.
        waitFor(3000) { kv.decodeInt("first_open_count") >= 1 }
        kv.encode("first_open_count", 4)
        CxyUp.uploadScope.launch { FirstOpenUploadJob.upload(CxyUp.uploadScope) }
        assertTrue(waitFor(3000) { kv.decodeInt("first_open_count") == 5 })
        // With five, nothing is sent: a send would be followed by a 10 s wait before returning.
        val t0 = System.currentTimeMillis()
        FirstOpenUploadJob.upload(CxyUp.uploadScope)
        assertTrue(System.currentTimeMillis() - t0 < 1000)
        Thread.sleep(300)
        assertEquals(5, kv.decodeInt("first_open_count"))
    }
}
