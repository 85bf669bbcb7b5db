/*
 * Looks up the public IP and the country code over HTTP and stores each non-empty value in the
 * default MMKV store. It tries up to three times, 10 seconds apart, until both values are present.
 */
package app.startup

import com.tencent.mmkv.MMKV
import java.io.BufferedReader
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

suspend fun ipLookupJob() {
    outer@ for (attempt in 1..3) {
        val ok = suspendCancellableCoroutine<Boolean> { cont ->
            var conn: HttpURLConnection? = null
            try {
                // The URL comes from the ip.lookup.url system property, falling back to the
                // default endpoint. The request runs synchronously inside the block, so it
                // occupies the calling thread.
                conn = (URL(System.getProperty("ip.lookup.url", "https://api.infoip.io/")).openConnection() as HttpURLConnection).apply {
                    requestMethod = "GET"
                    connectTimeout = 7500
                    readTimeout = 7500
                }
                val json = conn.inputStream?.bufferedReader()?.use(BufferedReader::readText).orEmpty()
                if (json.isEmpty()) {
                    cont.resume(false)
                    return@suspendCancellableCoroutine
                }
                val jo = JSONObject(json)
                // Each value is saved even if the other one is missing. A partial answer keeps
                // what it got but still counts as a failure and causes a retry.
                val ip = jo.optString("ip", "").also { if (it.isNotEmpty()) MMKV.defaultMMKV().encode("loweweIP", it) }
                val cc = jo.optString("country_short", "").also { if (it.isNotEmpty()) MMKV.defaultMMKV().encode("loweweCon", it) }
                cont.resume(ip.isNotEmpty() && cc.isNotEmpty())
            } catch (e: Throwable) {
                try { conn?.disconnect() } catch (_: Throwable) {}
                cont.resume(false)
            }
        }
        if (ok) break@outer
        // The delay also follows the third failure, so three failures add 30 seconds of waiting.
        delay(10_000)
    }
}
