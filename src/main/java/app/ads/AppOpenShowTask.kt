/*
 * Shows an app-open ad for one slot over the given activity and reports the outcome through an
 * optional Boolean callback. show asks checkCanShowAd for an ad entry, attaches an
 * AppOpenAdCallback, shows the ad and then registers a paid listener. If there is no entry or no
 * ad object, the callback gets false at once. AppOpenAdCallback then reacts to the ad's screen
 * events: it removes the used entry, starts a new load for any slot but rloading, and adds to the
 * stored show and click counts.
 */
package app.ads

import com.tencent.mmkv.MMKV
import app.startup.CounterStore
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import androidx.appcompat.app.AppCompatActivity

class AppOpenShowTask(
    private val slot: AdSlot,
    private val activity: AppCompatActivity,
    private val callback: ((Boolean) -> Unit)?
) {
    suspend fun show() {
        val adIdInfo = checkCanShowAd(slot, activity)
        if (adIdInfo != null) {
            sendStartEvent(slot)
            val openAd = adIdInfo.adResponse
            if (openAd != null) {
                // 设置广告回调
                openAd.setFullScreenContentCallback(
                    AppOpenAdCallback(
                        slot = slot,
                        ad = adIdInfo,
                        callback = callback
                    )
                )
                // 展示广告
                openAd.show(activity)
                // The start and enter events bracket the show call, so both are sent for any ad
                // that reaches show.
                sendEnterEvent(slot)
                openAd.setOnPaidEventListener(
                    AppOpenPaidListener(
                            openAd, adIdInfo, slot
                        )
                )
            } else {
                // An entry without an ad object is treated the same as having no entry: the caller
                // hears false at once.
                callback?.invoke(false)
            }
        } else {
            callback?.invoke(false)
        }
    }

    class AppOpenAdCallback(
        private val slot: AdSlot,
        private val ad: AdIdInfo,
        private val callback: ((Boolean) -> Unit)?
    ) : FullScreenContentCallback() {
        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            // 展示失败
            AdHelper.log(slot, ad.isTest, "展示失败 " + ad.adId + "||" + ad.priority + " error:" + error.message)
            // A failed show answers false before the entry is removed and the refill starts.
            callback?.invoke(false)
            slot.removeAd(ad, ad.isTest)
            // rloading is not reloaded from here; every other slot starts a new load as soon as
            // its ad is used or fails to show.
            if (slot != AdSlot.rloading) {
                AdHelper.log(slot, null, "使用后马上缓存")
                AdLoader.load(slot)
            }
        }

        override fun onAdShowedFullScreenContent() {
            // 展示成功
            slot.sendSuccessEvent(ad.isTest)
            // 展示次数加一并按当前键保存
            val showCount = AdConfig.getShowCount() + 1
            // This is a read-modify-write, so counts stored under other keys stay as they are. The
            // current key gets one more than AdConfig.getShowCount(), e.g. 3 becomes 4.
            val showMap = CounterStore.readCounts(MMKV.defaultMMKV(), "currentShowCount")
            showMap.put(CounterStore.currentKey(), showCount)
            CounterStore.writeCounts(MMKV.defaultMMKV(), "currentShowCount", showMap)
            AdHelper.log(slot, ad.isTest, "展示成功 " + ad.adId + "||" + ad.priority + " 当前展示:" + AdConfig.getShowStatus())
            slot.removeAd(ad, ad.isTest)
            if (slot != AdSlot.rloading) {
                AdHelper.log(slot, null, "使用后马上缓存")
                AdLoader.load(slot)
            }
        }

        override fun onAdDismissedFullScreenContent() {
            AdHelper.log(slot, ad.isTest, "关闭广告 " + ad.adId + "||" + ad.priority)
            // Only dismissal answers true, so a caller waiting on the callback goes on after the
            // user closes the ad.
            callback?.invoke(true)
        }

        override fun onAdClicked() {
            // 点击次数加一并按当前键保存
            val clickCount = AdConfig.getClickCount() + 1
            val clickMap = CounterStore.readCounts(MMKV.defaultMMKV(), "currentClickCount")
            clickMap.put(CounterStore.currentKey(), clickCount)
            CounterStore.writeCounts(MMKV.defaultMMKV(), "currentClickCount", clickMap)
            AdHelper.log(slot, ad.isTest, "点击广告 " + ad.adId + "||" + ad.priority + " 当前点击:" + AdConfig.getClickStatus())
            // rping 位置的广告被点击时设置标志
            if (slot == AdSlot.rping) {
                // Only the rping slot sets this flag; a click on any other slot leaves it
                // unchanged.
                AdHelper.pingAdClicked = true
            }
        }
    }
}
