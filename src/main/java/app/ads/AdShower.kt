/*
 * Records ad funnel analytics per ad slot, decides whether a cached ad may be shown, keeps a
 * running ad-revenue total and starts the show task for a slot. The three event functions pick an
 * event name from the slot and, for rconnect and rresult, from the ordinal of connectStage or
 * resultState. Each event goes both to FirebaseAnalytics and to a FireBaseUploadJob launched in
 * CxyUp.uploadScope. checkCanShowAd checks AdLimit, then the cache, then the display interval,
 * then waits for the host to be in the foreground, and returns the ad info or null. Revenue builds
 * up in MMKV under "adRevenue" until it reaches the upload threshold.
 */
package app.ads

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.cxy.CxyUp
import app.cxy.FireBaseUploadJob
import app.startup.SessionState
import com.tencent.mmkv.MMKV
import com.web.uui.cbv.ArsApp
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdValue
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Maps the slot to a numeric suffix on "raspberry_enter_": rloading 1, rhome 2, rresult 3, 4 or 7,
 * rconnect 5 or 6, rping 9; for example rconnect with connectStage ordinal 1 sends
 * raspberry_enter_6.
 */
fun sendEnterEvent(slot: AdSlot) {
    when (slot) {
        AdSlot.rloading -> {
            // The bundle is empty, and the same instance goes to both the analytics call and the
            // upload job, so anything added to it later is seen by both.
            val bundle = bundleOf()
            // Each branch passes the same name to the analytics log and to FireBaseUploadJob, so both
            // must be kept in step when a name changes.
            FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_enter_1", bundle)
            CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_enter_1", bundle))
        }
        AdSlot.rhome -> {
            val bundle = bundleOf()
            FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_enter_2", bundle)
            CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_enter_2", bundle))
        }
        AdSlot.rconnect -> {
            // For rconnect the event suffix depends on connectStage; a null connectStage or any
            // ordinal other than 0 or 1 sends no event.
            when(slot.connectStage?.ordinal){
                0-> {
                    val bundle = bundleOf()
                    FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_enter_5", bundle)
                    CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_enter_5", bundle))
                }
                1->{
                    val bundle = bundleOf()
                    FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_enter_6", bundle)
                    CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_enter_6", bundle))
                }
            }
        }
        AdSlot.rresult ->{
            // For rresult the suffix depends on resultState ordinals 0, 1 and 2; a null resultState
            // or any other ordinal sends nothing.
            when(slot.resultState?.ordinal){
                0->{
                    val bundle = bundleOf()
                    FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_enter_3", bundle)
                    CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_enter_3", bundle))
                }
                1->{
                    val bundle = bundleOf()
                    FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_enter_4", bundle)
                    CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_enter_4", bundle))
                }
                2->{
                    val bundle = bundleOf()
                    FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_enter_7", bundle)
                    CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_enter_7", bundle))
                }
            }
        }

        // No slot in these functions maps to suffix 8, so adding a slot means choosing a suffix in
        // all three functions, and in both tables of sendSuccessEvent.
        AdSlot.rping ->{
            val bundle = bundleOf()
            FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_enter_9", bundle)
            CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_enter_9", bundle))
        }
    }
}

/**
 * Uses the same slot-to-suffix table as sendEnterEvent with the "raspberry_start_" prefix; for
 * example rresult with resultState ordinal 2 sends raspberry_start_7.
 */
fun sendStartEvent(slot: AdSlot) {
    when (slot) {
        AdSlot.rloading -> {
            val bundle = bundleOf()
            FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_start_1", bundle)
            CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_start_1", bundle))
        }
        AdSlot.rhome -> {
            val bundle = bundleOf()
            FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_start_2", bundle)
            CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_start_2", bundle))
        }
        AdSlot.rconnect -> {
            when(slot.connectStage?.ordinal){
                0-> {
                    val bundle = bundleOf()
                    FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_start_5", bundle)
                    CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_start_5", bundle))
                }
                1->{
                    val bundle = bundleOf()
                    FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_start_6", bundle)
                    CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_start_6", bundle))
                }
            }
        }
        AdSlot.rresult ->{
            when(slot.resultState?.ordinal){
                0->{
                    val bundle = bundleOf()
                    FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_start_3", bundle)
                    CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_start_3", bundle))
                }
                1->{
                    val bundle = bundleOf()
                    FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_start_4", bundle)
                    CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_start_4", bundle))
                }
                2->{
                    val bundle = bundleOf()
                    FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_start_7", bundle)
                    CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_start_7", bundle))
                }
            }
        }

        AdSlot.rping ->{
            val bundle = bundleOf()
            FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_start_9", bundle)
            CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_start_9", bundle))
        }
    }
}

/**
 * Always sends the "success" event first. When isTest is true it also sends a "poolB" event with
 * the same suffix mapping.
 */
fun AdSlot.sendSuccessEvent(isTest: Boolean) {
    // The stage and state ordinals are read from the receiver itself, so they must be set on the
    // slot before this call for rconnect and rresult to send anything.
    when (this) {
        AdSlot.rloading -> {
            val bundle = bundleOf()
            FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_success_1", bundle)
            CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_success_1", bundle))
        }
        AdSlot.rhome -> {
            val bundle = bundleOf()
            FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_success_2", bundle)
            CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_success_2", bundle))
        }
        AdSlot.rconnect -> {
            when(connectStage?.ordinal){
                0-> {
                    val bundle = bundleOf()
                    FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_success_5", bundle)
                    CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_success_5", bundle))
                }
                1->{
                    val bundle = bundleOf()
                    FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_success_6", bundle)
                    CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_success_6", bundle))
                }
            }
        }
        AdSlot.rresult ->{
            when(resultState?.ordinal){
                0->{
                    val bundle = bundleOf()
                    FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_success_3", bundle)
                    CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_success_3", bundle))
                }
                1->{
                    val bundle = bundleOf()
                    FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_success_4", bundle)
                    CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_success_4", bundle))
                }
                2->{
                    val bundle = bundleOf()
                    FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_success_7", bundle)
                    CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_success_7", bundle))
                }
            }
        }

        AdSlot.rping ->{
            val bundle = bundleOf()
            FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_success_9", bundle)
            CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_success_9", bundle))
        }
    }
    // The poolB table reuses the success suffixes, so rconnect with connectStage ordinal 1 and
    // isTest true sends raspberry_success_6 and then raspberry_poolB_6.
    if (isTest) {
        when (this) {
            AdSlot.rloading -> {
                val bundle = bundleOf()
                FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_poolB_1", bundle)
                CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_poolB_1", bundle))
            }
            AdSlot.rhome -> {
                val bundle = bundleOf()
                FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_poolB_2", bundle)
                CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_poolB_2", bundle))
            }
            AdSlot.rconnect -> {
                when(connectStage?.ordinal){
                    0-> {
                        val bundle = bundleOf()
                        FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_poolB_5", bundle)
                        CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_poolB_5", bundle))
                    }
                    1->{
                        val bundle = bundleOf()
                        FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_poolB_6", bundle)
                        CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_poolB_6", bundle))
                    }
                }
            }
            AdSlot.rresult ->{
                when(resultState?.ordinal){
                    0->{
                        val bundle = bundleOf()
                        FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_poolB_3", bundle)
                        CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_poolB_3", bundle))
                    }
                    1->{
                        val bundle = bundleOf()
                        FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_poolB_4", bundle)
                        CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_poolB_4", bundle))
                    }
                    2->{
                        val bundle = bundleOf()
                        FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_poolB_7", bundle)
                        CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_poolB_7", bundle))
                    }
                }
            }
            AdSlot.rping ->{
                val bundle = bundleOf()
                FirebaseAnalytics.getInstance(ArsApp.context).logEvent("raspberry_poolB_9", bundle)
                CxyUp.uploadScope.launch(block = FireBaseUploadJob("raspberry_poolB_9", bundle))
            }
        }
    }
}

/**
 * Returns the cached ad info only when the slot is not limited, a cached ad exists, the display
 * interval allows it for mode ordinal 1, and the host is resumed within the polling window of
 * isAdResumed; every other path returns null and most of them log why.
 */
suspend fun checkCanShowAd(slot: AdSlot, host: AppCompatActivity): AdIdInfo? {
    // 查询限制
    if (AdLimit(slot).isLimited()) return null
    var cached = slot.findCachedAd(slot.format.ordinal,true)
    if (cached == null) {
        AdHelper.log(slot, null, "既没有缓存B,也没有缓存A，不显示")
        return null
    }
    // Only mode ordinal 1 applies a minimum gap since lastShowTime; ordinals 0 and 2 pass the
    // cached ad straight to the foreground check.
    val mode=slot.mode
    when (mode.ordinal) {
        0 -> {
        }
        // With lastShowTime 5000 ms in the past, 5000 is not above 12000, so the ad is dropped; at
        // 13000 ms it is kept. Because abs is used, a lastShowTime that lies in the future by more
        // than 12 seconds also passes.
        1 -> {
            // 超于12秒
            if (abs(System.currentTimeMillis() - slot.lastShowTime) > 12000L) {
            } else {
                AdHelper.log(slot, null, "显示间隔未到")
                // Setting cached to null does not return at once: the foreground check still runs
                // and may wait through its delays before null is returned.
                cached=null
            }
        }
        2 -> {
        }
    }
    // 是否前台
    if (isAdResumed(host)) return cached
    else {
        // Reached only after all polling attempts in isAdResumed fail.
        AdHelper.log(slot, null, "当前界面没有显示")
        return null
    }
}

// Adds the ad revenue (in micros) to the stored total and uploads the total once it reaches 0.01
fun recordAdRevenue(revenue: AdValue) {
    // MMKV gives 0.0 when the key has never been written, so the first call starts from zero.
    val total = MMKV.defaultMMKV().decodeDouble("adRevenue")
    // valueMicros is in millionths of the currency unit; for example 4500 micros adds 0.0045, and
    // with a stored 0.007 the sum is 0.0115, which crosses the threshold below.
    val sum = revenue.valueMicros / 1E06 + total
    MMKV.defaultMMKV().encode("adRevenue", sum)
    // Sums below 0.01 are stored and carried into the next call, so several small impressions are
    // reported together as one total.
    if (MMKV.defaultMMKV().decodeDouble("adRevenue") >= 0.01) {
        val logger = AppEventsLogger.newLogger(ArsApp.context)
        // BigDecimal built from a double keeps the exact binary value of the stored total rather
        // than a rounded decimal.
        val decimal = BigDecimal(MMKV.defaultMMKV().decodeDouble("adRevenue"))
        // The whole accumulated total is reported in the currency of the current AdValue; an
        // unrecognised code makes Currency.getInstance throw, which happens before the reset, so
        // the total stays stored.
        val instance = Currency.getInstance(revenue.currencyCode as String)
        logger.logPurchase(decimal, instance)
        val bundle = bundleOf("totalAdsRevenue" to MMKV.defaultMMKV().decodeDouble("adRevenue"))
        FirebaseAnalytics.getInstance(ArsApp.context).logEvent("totalAdsRevenue upload", bundle)
        CxyUp.uploadScope.launch(block = FireBaseUploadJob("totalAdsRevenue upload", bundle))
        // The reset comes after both uploads have been started, so the next call begins a fresh
        // total from 0.0.
        MMKV.defaultMMKV().encode("adRevenue", 0.0)
    }
}

/**
 * Checks up to four times, waiting 157, 158 and then 153 ms between checks, which is 468 ms in
 * all, and returns true at the first check that passes; it suspends, so it must be called from a
 * coroutine.
 */
suspend fun isAdResumed(host: AppCompatActivity): Boolean {
    if (isActivityResumed(host)) {
        return true
    } else {
        delay(157)
        if (isActivityResumed(host)) {
            return true
        } else {
            delay(158)
            if (isActivityResumed(host)) {
                return true
            } else {
                delay(153)
                return isActivityResumed(host)
            }
        }
    }
}

fun isActivityResumed(host: AppCompatActivity): Boolean {
    // Both conditions must hold: the app session is in the foreground and the host
    // lifecycle is at least RESUMED.
    return ArsApp.sessionState== SessionState.Foreground && host.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
}

/**
 * Chooses the show task from the slot mode ordinal: 0 starts InterShowTask, 1 starts
 * NativeShowTask and 2 starts AppOpenShowTask; any other ordinal starts nothing and onClosed is
 * never called.
 */
fun showAdForState(slot: AdSlot, activity: AppCompatActivity, onClosed: ((safe: Boolean) -> Unit)?) {
    when (slot.mode.ordinal) {
        0->{
            // These are mutable Kotlin reference boxes that the task can update; they start as "1"
            // and "2".
            val shouldClick = Ref.ObjectRef<String>().apply { element = "1" }
            val clickSafe = Ref.ObjectRef<String>().apply { element = "2" }
            // Each launch runs in the activity lifecycleScope, so the show coroutine is cancelled
            // when the activity is destroyed and the function returns before the task finishes.
            activity.lifecycleScope.launch {
                InterShowTask(slot, activity, onClosed, shouldClick, clickSafe).show()
            }
        }
        1->{
            activity.lifecycleScope.launch {
                // NativeShowTask is not given onClosed, so for mode ordinal 1 the callback is
                // never passed on from here.
                NativeShowTask(slot, activity).show()
            }
        }
        2->{
            activity.lifecycleScope.launch {
                AppOpenShowTask(slot, activity, onClosed).show()
            }
        }
    }

}
