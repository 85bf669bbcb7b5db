/*
 * Checks what ArsApp's start does each time Robolectric creates the application: the first-start
 * user property and event, the install-referrer fetch and its Install upload, the IP lookup and
 * the tip on MainAct, and the hot start back into LoadAct. A JDK HttpServer on a free loopback
 * port records /events bodies and answers /ip with a fixed record. up() points events.url and
 * ip.lookup.url at it before the first test's start, and down() restores the earlier values.
 * reset() clears the process-wide statics after each test, and waitFor runs the main looper
 * between its polls so posted work goes on while a test waits for server hits.
 */
package com.web.uui.cbv

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.Looper
import com.google.firebase.analytics.FirebaseAnalytics
import app.ads.AdSlot
import app.startup.CallbackRegistry
import app.startup.ForegroundTracker
import app.startup.InstallReferrerHelper
import app.startup.SessionState
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.google.android.gms.ads.AdStandIn
import com.redraspberry.delicious.R
import com.sun.net.httpserver.HttpServer
import com.tencent.mmkv.MMKV
import com.web.uui.cbv.aui.actiswe.LoadAct
import com.web.uui.cbv.aui.actiswe.MainAct
import java.net.InetSocketAddress
import java.time.Duration
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The app's start (ArsApp.onCreate as Robolectric runs it) with a local events server and IP lookup ("CN"). */
@RunWith(RobolectricTestRunner::class)
class ArsAppTest {
    companion object {
        /**
         * Event bodies arrive on the server's threads while the test thread reads them, hence the
         * copy-on-write list.
         */
        val bodies = CopyOnWriteArrayList<String>()
        lateinit var server: HttpServer
        /**
         * Holds each property's value from before up(), or null where none was set, so down() can
         * clear a property rather than set it to an empty value.
         */
        private val old = HashMap<String, String?>()

        // Set before ArsApp's start of the first test.
        @BeforeClass @JvmStatic fun up() {
            server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            // Every event is answered 200 with no response body, which is what the -1 length
            // means.
            server.createContext("/events") { ex -> bodies.add(ex.requestBody.readBytes().toString(Charsets.UTF_8)); ex.sendResponseHeaders(200, -1); ex.close() }
            server.createContext("/ip") { ex ->
                val r = """{"ip":"1.2.3.4","country_short":"CN"}""".toByteArray()
                ex.sendResponseHeaders(200, r.size.toLong()); ex.responseBody.write(r); ex.close()
            }
            server.start()
            for (k in listOf("events.url", "ip.lookup.url")) old[k] = System.getProperty(k)
            System.setProperty("events.url", "http://127.0.0.1:${server.address.port}/events")
            System.setProperty("ip.lookup.url", "http://127.0.0.1:${server.address.port}/ip")
        }

        @AfterClass @JvmStatic fun down() {
            old.forEach { (k, v) -> if (v == null) System.clearProperty(k) else System.setProperty(k, v) }
            server.stop(0)
        }
    }

    /**
     * Returns the statics a start or a screen changes to a cold start, with no callbacks and no
     * pending referrer callback, so the next test's start does not see this one's.
     */
    @After fun reset() {
        bodies.clear(); FirebaseAnalytics.events.clear(); AdStandIn.reset()
        ArsApp.coldStart = true; ArsApp.sessionState = SessionState.Idle; ForegroundTracker.activeCount = 0
        CallbackRegistry.callbacks.clear(); CallbackRegistry.extraCallbacks.clear()
        InstallReferrerHelper.pendingCallback = null
        // Each slot's jobs are cancelled before its caches are cleared so that a running load
        // cannot refill them.
        AdSlot.values().forEach { it.job?.cancel(); it.job = null; it.testJob?.cancel(); it.testJob = null; it.cache.clear(); it.testCache.clear(); it.count = 0; it.lastShowTime = 0L }
    }

    private fun waitFor(ms: Long, cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        // Returns as soon as cond holds. The final check after the deadline still counts a result
        // that arrived during the last sleep.
        while (System.currentTimeMillis() < end) { if (cond()) return true; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        return cond()
    }

    @Test fun firstStartStoresTheUserAndLogsFirstApp_secondStartDoesNot() {
        val country = Locale.getDefault().country
        assertTrue(country.isNotEmpty())
        // The stored user and the user property are both the default locale's country. It is
        // asserted non-empty first so this comparison cannot pass on empty values.
        assertEquals(country, MMKV.defaultMMKV().decodeString("raspberry_user"))
        assertEquals(country, FirebaseAnalytics.userProperties["raspberry_user"])
        assertTrue(FirebaseAnalytics.events.contains("raspberry_firstAPP"))
        // The event is logged locally and must also reach the events server as a posted body.
        assertTrue(waitFor(5000) { bodies.any { it.contains("\"raspberry_firstAPP\"") } })
        FirebaseAnalytics.events.clear()
        RuntimeEnvironment.getApplication().onCreate() // a second start reads the stored store again
        // raspberry_user is already stored, so this second start logs no raspberry_firstAPP.
        assertFalse(FirebaseAnalytics.events.contains("raspberry_firstAPP"))
    }

    @Test fun referrerIsFetchedStoredAndUploadedAsInstall() {
        val pendingChecked = java.util.concurrent.atomic.AtomicBoolean()
        // The callback lets the test see that the pending check ran. reset() sets it back to null.
        InstallReferrerHelper.pendingCallback = { pendingChecked.set(true) }
        // The Play Store's referrer service; ArsApp's fetch finds it on its next try (5 s later).
        val app = RuntimeEnvironment.getApplication()
        // The vending package must be installed and the bind intent must resolve to its service;
        // only then does bindService hand back the Stub below.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending"; longVersionCode = 90000000 })
        val cn = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val intent = Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(cn)
        shadowOf(app.packageManager).addResolveInfoForIntent(intent, ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = cn.packageName; name = cn.className } })
        shadowOf(app).setComponentNameAndServiceForBindService(cn, object : IGetInstallReferrerService.Stub() {
            // c returns the referrer string and a click time of 5 s, and both must appear in the
            // Install body.
            override fun c(b: Bundle): Bundle = Bundle().apply { putString("install_referrer", "utm_source=gclid_test"); putLong("referrer_click_timestamp_seconds", 5L) }
        })
        // 12 s of real time leaves room after the retry for the upload to reach the server.
        assertTrue(waitFor(12000) { bodies.any { it.contains("\"Install\"") } })
        assertEquals("utm_source=gclid_test", MMKV.defaultMMKV().decodeString("installReferrer"))
        val install = JSONObject(bodies.first { it.contains("\"Install\"") })
        // The Install body carries both values under its install object.
        assertEquals("utm_source=gclid_test", install.getJSONObject("install").getString("install_referrer"))
        assertEquals(5L, install.getJSONObject("install").getLong("referrer_click_timestamp_seconds"))
        assertTrue(pendingChecked.get()) // the main screen's pending check runs
    }

    @Test fun ipLookupStoresTheCountryAndCnShowsIpTip() {
        // Both stored: a late retry of an earlier test's lookup may have written the country alone.
        assertTrue(waitFor(5000) { MMKV.defaultMMKV().decodeString("loweweCon") == "CN" &&
            MMKV.defaultMMKV().decodeString("loweweIP") == "1.2.3.4" })
        val main = Robolectric.buildActivity(MainAct::class.java).setup()
        // Only past the 153 ms wait; the process kill 3 s later would end the test JVM (System.exit).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // The tip is the latest toast once the stored country is CN.
        assertEquals(main.get().getString(R.string.ip_tip), ShadowToast.getTextOfLatestToast())
        main.pause().stop().destroy() // cancels the pending kill with the lifecycle scope
    }

    @Test fun hotStartOpensLoadAct() {
        // A plain Activity is enough to take the app into and out of the foreground.
        val act = Robolectric.buildActivity(Activity::class.java).create().start()
        assertNull(shadowOf(act.get()).nextStartedActivity) // cold start: nothing opened
        // Stopping the only started screen moves the session to Background and ends the cold
        // start, so the next start counts as hot.
        act.stop()
        assertEquals(SessionState.Background, ArsApp.sessionState)
        assertFalse(ArsApp.coldStart)
        // Starting it again opens LoadAct with the intent checked below.
        act.start()
        val next = shadowOf(act.get()).nextStartedActivity
        assertEquals(LoadAct::class.java.name, next.component!!.className)
        // Only creating LoadAct from that intent logs raspberry_hot.
        Robolectric.buildActivity(LoadAct::class.java, next).create()
        assertTrue(FirebaseAnalytics.events.contains("raspberry_hot"))
    }
}
