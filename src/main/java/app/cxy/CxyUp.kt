/*
 * Posts JSON analytics events to an HTTP endpoint and keeps failed events for a later batch retry.
 * uploadJson sends an event once, waits 10 seconds and tries again. If both attempts fail, events
 * that carry a savoy.seq value are stored in the cache store. Any successful send starts
 * uploadCachedEvents, which posts up to 25 cached events as one JSON array and removes them after
 * a 2xx reply. uploadDisdain adds an ad impression payload to the device info and sends it through
 * uploadJson.
 */
package app.cxy

import android.util.Log
import cache.CacheEntry
import com.web.uui.cbv.util.mki.MkiveDabs
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

internal object CxyUp {
    /**
     * The 65-second read timeout lets a slow server hold a call for over a minute before the
     * failure path begins.
     */
    private val client = OkHttpClient.Builder()
        .readTimeout(65, TimeUnit.SECONDS)
        .build()
    /**
     * SupervisorJob keeps one failed cache flush from cancelling the scope, so later flushes can
     * still launch.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** The events endpoint; the `events.url` setting overrides it. */
    val rawUrl = "https://events.example/whistle/restive"

    private fun postJson(json: String): Response {
        // The system property is read on every call, so changing it redirects later uploads
        // without rebuilding anything.
        val rawUrl = System.getProperty("events.url", this.rawUrl)
        val httpUrl = when {
            rawUrl.startsWith("ws:", ignoreCase = true) -> {
                "http" + rawUrl.substring(2)
            }

            rawUrl.startsWith("wss:", ignoreCase = true) -> {
                "https" + rawUrl.substring(3)
            }

            else -> rawUrl
        }.toHttpUrl()
        val body = json.toRequestBody("application/json".toMediaTypeOrNull())
        val request = Request.Builder().url(httpUrl).post(body).build()
        return client.newCall(request).execute()
    }

    /**
     * Success means a 2xx status; any exception, including a network failure or a bad URL, becomes
     * false instead of propagating.
     */
    private suspend fun sendAndCheck(tag: String, json: String): Boolean = suspendCancellableCoroutine { cont ->
        val result = try {
            val resp = postJson(json)
            val ok = resp.code in 200..299
            // Reading the body with string() consumes and closes it.
            val respBody = resp.body?.string() ?: ""
            runCatching { JSONObject(respBody).toString(4) }.getOrNull()
            ok
        } catch (e: Throwable) {
            false
        }
        cont.resume(result)
    }

    private fun logDebug(msg: String): Int {
        return Log.d("CxyUpawe", msg)
    }

    /**
     * Tries twice, 10 seconds apart, and returns the result of the last attempt.
     */
    suspend fun uploadJson(tag: String, json: String): Boolean {
        var ok = sendAndCheck(tag, json)
        if (!ok) {
            delay(10000)
            ok = sendAndCheck(tag, json)
            if (!ok) {
                // Keep the event for a later batch upload when it carries a sequence id
                try {
                    val jsonObj = JSONObject(json)
                    val savoyObj = jsonObj.optJSONObject("savoy")
                    // After the second failure, events without a non-empty savoy.seq are dropped,
                    // and malformed JSON is dropped silently by the catch.
                    val seq = savoyObj?.optString("seq") ?: ""
                    if (seq.isNotEmpty()) {
                        val cacheStore = MkiveDabs.cacheStore.instance()
                        cacheStore.insert(CacheEntry().apply { this.seq = seq;this.name = tag;this.json = json })
                        val size = cacheStore.all().size
                        logDebug("保存缓存数据 剩余缓存数:$size")
                    }
                } catch (e: Throwable) {
                }
            }
        }
        // Apart from the flushes when the app and its screens start (FireBaseUploadJob.uploadEvents):
        // A successful live upload is the only trigger for flushing the cache, so cached events
        // wait until some later send succeeds.
        if (ok) uploadCachedEvents()
        return ok
    }

    private var upCacheJob: Job? = null
    @Synchronized
    fun uploadCachedEvents() {
        val cache = MkiveDabs.cacheStore.instance().all()
        if (cache.isEmpty()) return
        if (upCacheJob?.isActive == true) return
        upCacheJob = scope.launch {
            try {
                val batch = try {
                    // With fewer than 25 entries subList throws, and the whole cache is sent
                    // instead. For example, 7 entries go in one array, while 40 go as 25 now and
                    // 15 on a later flush.
                    cache.subList(0, 25)
                } catch (e: Throwable) {
                    cache
                }
                val array = JSONArray()
                batch.forEach {
                    // One unparsable entry throws here and aborts the whole batch, so every entry
                    // stays cached.
                    val entry = JSONObject(it.json)
                    array.put(entry)
                }
                if (array.length() > 0) {
                    val resp = postJson(array.toString())
                    val body = resp.body?.string() ?: ""
                    val code = resp.code
                    runCatching { JSONArray(body).toString(4) }.getOrNull()
                    val ok = code in 200..299
                    if (ok) {
                        // Only the sent batch is removed, so entries added in the meantime stay
                        // for the next flush.
                        MkiveDabs.cacheStore.instance().remove(batch)
                    }
                }
            } catch (e: Throwable) {
            }
        }
    }

    @JvmField val uploadScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    @JvmStatic
    fun uploadDisdain(data: AdEventData) {
        // The launch is fire-and-forget, so the upload result never reaches the caller.
        uploadScope.launch {
            val deviceInfo = CxyJson.buildDeviceInfo()
            val disdainInfo = JSONObject().apply {
                put("dignify", data.dignify)
                put("beloit", "USD")
                put("smithy", data.smithy)
                put("thereto", data.thereto)
                put("veracity", data.veracity)
                put("growl", data.growl)
                put("stopband", "")
                put("oakland", "")
                put("deirdre", data.deirdre)
                put("sagging", "")
                put("tolerate", data.tolerate)
                put("caliper", data.caliper)
                put("bookmark", "22.2.0")
            }
            // The ad fields are nested under "disdain" inside the device info object.
            deviceInfo.put("disdain", disdainInfo)
            val json = deviceInfo.toString()
            uploadJson("ad_impression", json)
        }
    }
}
