/*
 * Shows an interstitial ad for one slot and reports each stage both through an optional Boolean
 * callback and through two shared string refs the caller can read. show gets an ad entry from
 * checkCanShowAd, attaches an InterAdCallback, shows the ad and then hooks up a PaidEventReporter.
 * If there is no entry or no loaded ad, the callback gets false and the refs are not touched.
 * InterAdCallback writes a type code and a result code on each event and keeps the stored show and
 * click counts. It removes the used entry and refills every slot except rloading.
 */
package app.ads

import com.tencent.mmkv.MMKV
import kotlin.jvm.internal.Ref
import app.startup.CounterStore
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import androidx.appcompat.app.AppCompatActivity

/**
 * 展示插屏广告任务
 */
class InterShowTask(
    private val slot: AdSlot,
    private val activity: AppCompatActivity,
    private val callback: ((Boolean) -> Unit)?,
    private val typeStatus: Ref.ObjectRef<String>,
    private val resultStatus: Ref.ObjectRef<String>
) {
    suspend fun show() {
        val adIdInfo = checkCanShowAd(slot, activity)
        if (adIdInfo != null) {
            sendStartEvent(slot)
            val interstitialAd = adIdInfo.loadedAd
            if (interstitialAd != null) {
                //设置广告回调
                interstitialAd.setFullScreenContentCallback(
                    InterAdCallback(
                        slot = slot,
                        ad = adIdInfo,
                        typeStatus = typeStatus,
                        resultStatus = resultStatus,
                        callback = callback
                    )
                )
                //展示广告
                interstitialAd.show(activity)
                sendEnterEvent(slot)
                interstitialAd.setOnPaidEventListener(
                    PaidEventReporter(
                        interstitialAd,
                        adIdInfo,
                        slot
                    )
                )
            } else {
                // No status code is written on this path, so the refs keep whatever the caller put
                // in them.
                callback?.invoke(false)
            }
        } else {
            callback?.invoke(false)
        }
    }

    /**
     * typeStatus and resultStatus belong to the caller. Each event overwrites both, so they hold
     * only the codes of the latest event.
     */
    class InterAdCallback(
        private val slot: AdSlot,
        private val ad: AdIdInfo,
        private val typeStatus: Ref.ObjectRef<String>,
        private val resultStatus: Ref.ObjectRef<String>,
        private val callback: ((Boolean) -> Unit)?
    ) : FullScreenContentCallback() {
        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            // 展示失败
            AdHelper.log(slot, ad.isTest, "展示失败 " + ad.adId + "||" + ad.priority + " error:" + error.message)
            // typeStatus becomes "4" before the callback runs, but resultStatus becomes "5" only
            // after it. Code inside the callback therefore still sees the earlier resultStatus.
            typeStatus.element = "4"
            callback?.invoke(false)
            slot.removeAd(ad, ad.isTest)
            resultStatus.element = "5"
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
            // This keeps entries under other keys and stores one more than AdConfig.getShowCount()
            // under the current key, e.g. 7 becomes 8.
            val showMap = CounterStore.readCounts(MMKV.defaultMMKV(), "currentShowCount")
            showMap.put(CounterStore.currentKey(), showCount)
            CounterStore.writeCounts(MMKV.defaultMMKV(), "currentShowCount", showMap)
            typeStatus.element = "2"
            AdHelper.log(slot, ad.isTest, "展示成功 " + ad.adId + "||" + ad.priority + " 当前展示:" + AdConfig.getShowStatus())
            slot.removeAd(ad, ad.isTest)
            resultStatus.element = "3"
            // rloading is not refilled after use; other slots load a new ad at once.
            if (slot != AdSlot.rloading) {
                AdHelper.log(slot, null, "使用后马上缓存")
                AdLoader.load(slot)
            }
        }

        override fun onAdDismissedFullScreenContent() {
            // Both codes are set before the callback, so a caller checking them inside it sees "8"
            // and "9".
            typeStatus.element = "8"
            AdHelper.log(slot, ad.isTest, "关闭广告 " + ad.adId + "||" + ad.priority)
            resultStatus.element = "9"
            callback?.invoke(true)
        }

        override fun onAdClicked() {
            // A click writes "6" and then "7", replacing whatever codes the show event left.
            typeStatus.element = "6"
            // 点击次数加一并按当前键保存
            val clickCount = AdConfig.getClickCount() + 1
            val clickMap = CounterStore.readCounts(MMKV.defaultMMKV(), "currentClickCount")
            clickMap.put(CounterStore.currentKey(), clickCount)
            CounterStore.writeCounts(MMKV.defaultMMKV(), "currentClickCount", clickMap)
            resultStatus.element = "7"
            AdHelper.log(slot, ad.isTest, "点击广告 " + ad.adId + "||" + ad.priority + " 当前点击:" + AdConfig.getClickStatus())
            // rping 位置的广告被点击时设置标志
            if (slot == AdSlot.rping) {
                AdHelper.pingAdClicked = true
            }
        }
    }
}
