package app.cxy

import android.os.Build
import android.os.Bundle
import com.android.installreferrer.api.ReferrerDetails
import com.tencent.mmkv.MMKV
import com.web.uui.cbv.ArsApp
import java.util.Locale
import java.util.UUID
import org.json.JSONObject

/** The JSON bodies sent to the events server (CxyUp). */
internal object CxyJson {
    /**
     * The envelope every event shares: "savoy" holds the event's own sequence id (CxyUp keeps a
     * failed event for a later batch by it), the time and the device and app fields.
     */
    fun buildDeviceInfo(): JSONObject {
        // ArsApp.context and the default MMKV are read on every call, so each event takes the
        // country and IP stored at that moment.
        val context = ArsApp.context
        val kv = MMKV.defaultMMKV()
        // A fresh UUID each call, so every event gets its own seq. The country and IP are empty
        // strings while those MMKV keys are unset.
        val savoy = JSONObject()
            .put("seq", UUID.randomUUID().toString())
            .put("time", System.currentTimeMillis())
            .put("package", context.packageName)
            .put("os", "android")
            .put("os_version", Build.VERSION.RELEASE ?: "")
            .put("sdk_int", Build.VERSION.SDK_INT)
            .put("brand", Build.BRAND ?: "")
            .put("model", Build.MODEL ?: "")
            .put("locale", Locale.getDefault().toString())
            .put("country", kv.decodeString("loweweCon") ?: "")
            .put("ip", kv.decodeString("loweweIP") ?: "")
        return JSONObject().put("savoy", savoy)
    }

    /** An app event: the envelope, the event name and its parameters. */
    fun buildEventJson(params: Bundle, name: String): JSONObject {
        val paramsJson = JSONObject()
        for (key in params.keySet()) {
            // Bundle.get takes a value of any type. JSONObject.wrap turns arrays, collections and
            // maps into JSON, and gives null for a value it cannot wrap, which put then leaves
            // out.
            @Suppress("DEPRECATION")
            paramsJson.put(key, JSONObject.wrap(params.get(key)))
        }
        return buildDeviceInfo()
            .put("event_name", name)
            .put("params", paramsJson)
    }

    /** The Install event: the envelope and the install referrer details. */
    fun buildReferrerJson(details: ReferrerDetails): JSONObject {
        // The ?: "" keeps both keys present: put with a null value would drop the key.
        val install = JSONObject()
            .put("install_referrer", details.installReferrer ?: "")
            .put("referrer_click_timestamp_seconds", details.referrerClickTimestampSeconds)
            .put("install_begin_timestamp_seconds", details.installBeginTimestampSeconds)
            .put("referrer_click_timestamp_server_seconds", details.referrerClickTimestampServerSeconds)
            .put("install_begin_timestamp_server_seconds", details.installBeginTimestampServerSeconds)
            .put("install_version", details.installVersion ?: "")
            .put("google_play_instant", details.googlePlayInstantParam)
        return buildDeviceInfo()
            .put("event_name", "Install")
            .put("install", install)
    }
}
