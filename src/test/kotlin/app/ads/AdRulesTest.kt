/*
 * Checks the ad engine's rules on the rping slot by calling AdLoader.load and showAdForState
 * directly, without any app screen. setUp resets the shared ad state, writes a config that enables
 * rping with the one interstitial unit inter-1, and seeds that unit's fill. Each test then changes
 * a counter, the referrer, the debuggable flag or an entry's loadTime, and checks the requests
 * made, the cache size, the close result or the revenue store. Every load whose outcome is checked
 * is followed by idle(), which runs the main looper.
 */
package app.ads

import android.content.pm.ApplicationInfo
import android.os.Looper
import app.ads.AdLoader.load
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import app.ads.AdEngineTest.Companion.CONFIG_KEY
import app.ads.AdEngineTest.Companion.resetAds
import app.startup.CounterStore
import com.google.android.gms.ads.AdStandIn
import com.google.android.gms.ads.AdValue
import com.facebook.internal.FacebookInitProvider
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The ad engine's rules on the rping interstitial slot: one load, cache, reuse, limits, review mode, expiry, revenue. */
@RunWith(RobolectricTestRunner::class)
class AdRulesTest {
    /**
     * Every test uses this interstitial slot. rconnect appears only in the review-mode test.
     */
    private val slot = AdSlot.rping

    @Before
    fun setUp() {
        resetAds()
        config(showFor = true)
        AdStandIn.fills["inter-1"] = AdStandIn.Fill()
    }

    @After
    fun tearDown() = resetAds()

    /**
     * showFor is rping's showforrrs flag, which lets the slot load without a campaign referrer.
     * show and click are the limits checked against today's counts.
     */
    private fun config(showFor: Boolean, show: Int = 30, click: Int = 5) {
        FirebaseRemoteConfig.getInstance().setString(CONFIG_KEY, """{"show":$show,"click":$click,"cache":3000,"showforrrs":{"rping":$showFor},
            "positionInfo":{"rping":[{"id":"inter-1","type":"interstitial","pt":"admob","pros":1}]}}""")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Shows the slot's ad in a resumed screen and returns what the close callback reported. */
    private fun show(): Boolean? {
        var closed: Boolean? = null
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        showAdForState(slot, host) { closed = it }
        idle()
        return closed
    }

    /**
     * Counts are stored per day key and default to CounterStore's current key, so writing an
     * earlier day's key shows that such counts do not limit.
     */
    private fun writeCount(key: String, count: Int, day: String = CounterStore.currentKey()) =
        CounterStore.writeCounts(MMKV.defaultMMKV(), key, mapOf(day to count))

    @Test
    fun loadsOnceCachesAndReloadsAfterUse() {
        val first = load(slot)
        assertNotNull(first)
        // While the first load is pending or cached, a second call returns the same object and
        // starts no second request.
        assertSame(first, load(slot))
        idle()
        assertEquals(listOf("inter-1"), AdStandIn.requests)
        assertEquals(1, slot.cache.size)
        load(slot)
        idle()
        assertEquals(1, AdStandIn.requests.size)

        // The show uses the cached ad, counts one show and triggers one reload of inter-1. That
        // reload refills the cache to a single entry holding a loaded ad.
        assertEquals(true, show())
        assertEquals(1, AdConfig.getShowCount())
        assertEquals(listOf("inter-1", "inter-1"), AdStandIn.requests)
        assertEquals(1, slot.cache.size)
        assertTrue(slot.cache[0].loadedAd != null)
    }

    @Test
    fun todaysShowAndClickLimitsStopLoadingAndShowing() {
        config(showFor = true, show = 2, click = 1)
        writeCount("currentShowCount", 5, day = "2000-01-01")
        assertNotNull("an earlier day's count does not limit", load(slot))
        idle()
        assertEquals(1, slot.cache.size)

        // Today's count equals the show limit of 2, so load returns null and show returns false.
        // Reaching the limit is enough to block.
        writeCount("currentShowCount", 2)
        assertNull(load(slot))
        assertEquals(false, show())

        writeCount("currentShowCount", 1)
        // The click count of 1 reaches the click limit of 1 while the show count of 1 stays below
        // 2, so the click limit alone blocks.
        writeCount("currentClickCount", 1)
        assertNull(load(slot))
        assertEquals(false, show())

        // Refused loads make no request and leave the earlier cached entry in place. Refused shows
        // log no start event for this slot.
        assertEquals(1, AdStandIn.requests.size)
        assertEquals(1, slot.cache.size)
        assertFalse(FirebaseAnalytics.events.contains("raspberry_start_9"))
        MMKV.defaultMMKV().removeValueForKey("currentClickCount")
        assertEquals("below both limits the cached ad shows", true, show())
    }

    @Test
    fun reviewModeWithoutCampaignReferrerUnlessConfigAllows() {
        config(showFor = false)
        // With rping's flag off, loading is refused with no referrer and with an organic one. A
        // referrer with gclid lets the slot load.
        assertNull(load(slot))
        MMKV.defaultMMKV().encode("installReferrer", "utm_source=google-play&utm_medium=organic")
        assertNull(load(slot))
        MMKV.defaultMMKV().encode("installReferrer", "utm_source=google&gclid=Cj0KCQ")
        assertNotNull(load(slot))

        // rconnect reads its sub-mode's key under showforrrs.rconnect
        MMKV.defaultMMKV().removeValueForKey("installReferrer")
        FirebaseRemoteConfig.getInstance().setString(CONFIG_KEY, """{"showforrrs":{"rconnect":{"connect":true,"disconnect":false}},
            "positionInfo":{"rconnect":[{"id":"inter-1","type":"interstitial","pt":"admob","pros":1}]}}""")
        // connectStage chooses which sub-mode key is read: Disconnect maps to false and refuses,
        // Connect maps to true and loads.
        AdSlot.rconnect.connectStage = AdSlot.ConnectStage.Disconnect
        assertNull(load(AdSlot.rconnect))
        AdSlot.rconnect.connectStage = AdSlot.ConnectStage.Connect
        assertNotNull(load(AdSlot.rconnect))
    }

    @Test
    fun testAdsNeedTheSwitchBesideADebuggableBuildAndKeepTheirOwnCache() {
        val info = RuntimeEnvironment.getApplication().applicationInfo
        // The debuggable flag alone does not switch to test ads: this load still fills cache and
        // leaves testCache empty.
        info.flags = info.flags or ApplicationInfo.FLAG_DEBUGGABLE
        load(slot)
        idle()
        assertEquals(1, slot.cache.size)
        assertTrue(slot.testCache.isEmpty())
        // With the testAds switch on as well, the load goes to testCache and leaves the live entry
        // in cache untouched.
        MMKV.defaultMMKV().encode("testAds", true)
        assertNotNull("a live cache does not stop a test load", load(slot))
        idle()
        assertEquals(1, slot.testCache.size)
        assertEquals(1, slot.cache.size)
    }

    @Test
    fun expiredCacheEntryIsDroppedAndLoadedAgain() {
        load(slot)
        idle()
        val old = slot.cache[0]
        // An entry aged 3001 s is past the 3000 s lifetime, so the next load drops it and requests
        // again, leaving one new entry.
        old.loadTime = System.currentTimeMillis() - 3001 * 1000L
        load(slot)
        idle()
        assertEquals(2, AdStandIn.requests.size)
        assertEquals(1, slot.cache.size)
        assertNotSame(old, slot.cache[0])
    }

    @Test
    fun paidEventsAddUpAndTheTotalIsUploadedAtOneCent() {
        // Android creates the manifest's providers at the app's start, Robolectric only on request:
        // this starts the Facebook SDK that the purchase log at one cent needs.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        // Every fill of inter-1, the reloads after each show included, pays 4500 micros, which is
        // 0.0045 per show.
        AdStandIn.fills["inter-1"] = AdStandIn.Fill().apply { paidValue = AdValue(0, "USD", 4500) }
        load(slot)
        idle()
        show()
        assertEquals(0.0045, MMKV.defaultMMKV().decodeDouble("adRevenue"), 1e-9)
        show()
        assertEquals(0.009, MMKV.defaultMMKV().decodeDouble("adRevenue"), 1e-9)
        assertFalse(FirebaseAnalytics.events.contains("totalAdsRevenue upload"))
        // The third show brings the total from 0.009 to 0.0135, which reaches one cent. The total
        // is uploaded once and adRevenue returns to 0.
        show()
        assertEquals(1, FirebaseAnalytics.events.count { it == "totalAdsRevenue upload" })
        assertEquals(0.0, MMKV.defaultMMKV().decodeDouble("adRevenue"), 0.0)
    }
}
