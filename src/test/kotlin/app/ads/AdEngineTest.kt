/*
 * Drives two ad paths through Robolectric. In the first, a launcher start of LoadAct requests the
 * app-open ad, shows it and records it before MainAct opens. In the second, MainAct's native ad is
 * bound into its ad frame. Each test writes the remote-config JSON under CONFIG_KEY and seeds
 * AdStandIn.fills for its unit id before building any activity, so both are in place when the
 * screen starts. resetAds runs before and after every test because slot state, MMKV keys, events
 * and ArsApp's start flags live for the whole process and would otherwise carry from one test into
 * the next.
 */
package app.ads

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import app.startup.ForegroundTracker
import app.startup.SessionState
import com.google.android.gms.ads.AdStandIn
import com.google.android.gms.ads.AdValue
import com.redraspberry.delicious.R
import com.tencent.mmkv.MMKV
import com.web.uui.cbv.ArsApp
import com.web.uui.cbv.aui.actiswe.LoadAct
import com.web.uui.cbv.aui.actiswe.MainAct
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The loading screen's app-open ad and the home screen's native ad, as a new user meets them with a remote config that allows their slot. */
@RunWith(RobolectricTestRunner::class)
class AdEngineTest {
    @Before
    fun setUp() = resetAds()

    @After
    fun tearDown() = resetAds()

    @Test
    fun loadingScreenShowsTheAppOpenAdCountsItStoresRevenueThenOpensMain() {
        // show and click are the limits on today's counts, and cache is an entry's lifetime in
        // seconds. The rloading flag under showforrrs lets the slot load without a campaign
        // referrer, and positionInfo lists the slot's one unit.
        FirebaseRemoteConfig.getInstance().setString(CONFIG_KEY, """{"show":30,"click":5,"cache":3000,"showforrrs":{"rloading":true},
            "positionInfo":{"rloading":[{"id":"open-1","type":"app_open","pt":"admob","pros":1}]}}""")
        // The fill reports a paid value of 4500 micros, which the test expects to turn up as
        // 0.0045 in adRevenue.
        AdStandIn.fills["open-1"] = AdStandIn.Fill().apply { adSourceName = "AdMob Network"; paidValue = AdValue(0, "USD", 4500) }

        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Built from the launcher intent, so LoadAct sees the same intent an icon tap would give
        // it.
        val load = Robolectric.buildActivity(LoadAct::class.java, launch).setup().get()
        var next = shadowOf(load).nextStartedActivity
        // The loading screen opens MainAct only after its ad flow ends, so app time is moved in
        // 100 ms steps, up to 10 s, until a started activity appears.
        for (step in 0 until 100) {
            if (next != null) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            next = shadowOf(load).nextStartedActivity
        }

        // One request, and after the show an empty cache: the shown ad is taken out of the slot
        // and nothing is loaded in its place.
        assertEquals(listOf("open-1"), AdStandIn.requests)
        // This slot's events carry the suffix 1, and the home slot's events carry 2. The event
        // list goes into the message so a failure shows what was logged.
        assertTrue(FirebaseAnalytics.events.toString(), FirebaseAnalytics.events.containsAll(listOf("raspberry_start_1", "raspberry_enter_1", "raspberry_success_1")))
        assertEquals(1, AdConfig.getShowCount())
        // 4500 micros are 0.0045 units. The value is compared with a tolerance because it is read
        // back as a double.
        assertEquals(0.0045, MMKV.defaultMMKV().decodeDouble("adRevenue"), 1e-9)
        assertTrue(AdSlot.rloading.cache.isEmpty())
        assertEquals(MainAct::class.java.name, next!!.component!!.className)
        assertTrue(load.isFinishing)
    }

    @Test
    fun homeScreenLoadsItsNativeAdAndShowsItInTheAdSlot() {
        FirebaseRemoteConfig.getInstance().setString(CONFIG_KEY, """{"show":30,"click":5,"cache":3000,"showforrrs":{"rhome":true},
            "positionInfo":{"rhome":[{"id":"native-1","type":"native","pt":"admob","pros":1}]}}""")
        AdStandIn.fills["native-1"] = AdStandIn.Fill().apply { headline = "Fast servers"; body = "Any country"; callToAction = "Open" }

        val main = Robolectric.buildActivity(MainAct::class.java).setup().get()
        // Two seconds of app time let the posted load and the binding run before the views are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val ad = main.findViewById<FrameLayout>(R.id.layout_ad)
        // The headline goes to tv_title and the call to action to the button. The body is set but
        // not checked.
        assertEquals("Fast servers", ad.findViewById<TextView>(R.id.tv_title)?.text?.toString())
        assertEquals("Open", ad.findViewById<TextView>(R.id.button).text.toString())
        assertTrue(FirebaseAnalytics.events.toString(), FirebaseAnalytics.events.containsAll(listOf("raspberry_start_2", "raspberry_enter_2")))
    }

    companion object {
        const val CONFIG_KEY = "ras_ad_con_cacheb_app_open"

        /** Clears what the ad engine keeps across tests: slot state, stand-in fills, config, counters, events. */
        fun resetAds() {
            AdSlot.values().forEach {
                // Jobs are cancelled before they are dropped so that a load still running from the
                // last test cannot refill the caches cleared next.
                it.job?.cancel(); it.testJob?.cancel()
                it.job = null; it.testJob = null
                it.cache.clear(); it.testCache.clear()
                it.count = 0; it.connectStage = null; it.resultState = null; it.lastShowTime = 0L
            }
            AdStandIn.reset()
            FirebaseAnalytics.events.clear()
            FirebaseRemoteConfig.getInstance().setString(CONFIG_KEY, null)
            FirebaseRemoteConfig.getInstance().activate()
            // Revenue, today's show and click counts, the referrer and the test-ad switch are all
            // written by AdRulesTest.
            listOf("adRevenue", "currentShowCount", "currentClickCount", "installReferrer", "testAds")
                .forEach { MMKV.defaultMMKV().removeValueForKey(it) }
            AdHelper.pingAdClicked = false
            // Returns the app to a cold first start with no screen in the foreground.
            ArsApp.sessionState = SessionState.Idle
            ArsApp.coldStart = true
            ForegroundTracker.activeCount = 0
        }
    }
}
