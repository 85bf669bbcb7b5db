/*
 * Fills the activity's layout_ad container with a native ad for one slot. If the slot has no
 * cached ad, show first starts a load and waits for it. It then asks checkCanShowAd for an entry
 * and inflates layout_admob into the container. Next it binds the icon, headline, body and button
 * views to the ad and attaches a paid listener. Nothing is reported back to the caller, and every
 * failure path ends silently or with a log line.
 */
package app.ads

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.google.android.gms.ads.nativead.NativeAdView
import com.redraspberry.delicious.R
import com.web.uui.cbv.ArsApp
import androidx.viewbinding.ViewBindings
import androidx.appcompat.app.AppCompatActivity

class NativeShowTask(
    private val slot: AdSlot,
    private val activity: AppCompatActivity
) {
    suspend fun show() {
        // 没有缓存的广告时先加载并等待加载结束
        if (slot.findCachedAd(2, false) == null) {
            // A null job from load means there is nothing to wait for, so the check below runs at
            // once.
            AdLoader.load(slot)?.join()
        }
        val ad = checkCanShowAd(slot, activity)
        if (ad != null) {
            sendStartEvent(slot)
            val nativeAdData = ad.nativeAd
            // If the entry has no native ad, nothing is shown or logged.
            if (nativeAdData != null) {
                val frameLayout = activity.findViewById<FrameLayout>(R.id.layout_ad)
                if (frameLayout != null) {
                    // Clearing the container first leaves exactly one ad view in it after each
                    // call.
                    frameLayout.removeAllViews()
                    val adView = LayoutInflater.from(ArsApp.context)
                        .inflate(R.layout.layout_admob, frameLayout, false)
                    frameLayout.addView(adView)

                    val btnView = requireChildView(adView, R.id.button) as AppCompatButton
                    val iconView = requireChildView(adView, R.id.iv_icon) as ImageView
                    val bodyView = requireChildView(adView, R.id.tv_content) as TextView
                    val headLineView = requireChildView(adView, R.id.tv_title) as TextView
                    // These three views are only checked for presence. A missing one throws before
                    // any ad data is bound.
                    requireChildView(adView, R.id.view_1)
                    requireChildView(adView, R.id.view_2)
                    requireChildView(adView, R.id.view_3)

                    // The root of layout_admob must be a NativeAdView, or this cast throws.
                    val nativeAdView: NativeAdView = adView as NativeAdView
                    nativeAdView.setIconView(iconView.apply {
                        setImageDrawable(nativeAdData.icon?.drawable)
                        // When isClickOnlyBtn is true, the icon, headline and body are disabled,
                        // leaving the call-to-action button as the only enabled asset view.
                        isEnabled = !AdConfig.getConfig().optBoolean("isClickOnlyBtn", false)
                    })
                    nativeAdView.setHeadlineView(headLineView.apply {
                        text = nativeAdData.headline
                        isEnabled = !AdConfig.getConfig().optBoolean("isClickOnlyBtn", false)
                    })

                    nativeAdView.setBodyView(bodyView.apply {
                        text = nativeAdData.body
                        isEnabled = !AdConfig.getConfig().optBoolean("isClickOnlyBtn", false)
                    })

                    nativeAdView.setCallToActionView(btnView.apply {
                        text = nativeAdData.callToAction
                    })
                    // setNativeAd comes after every asset view is registered, so the ad is bound
                    // to a complete view.
                    nativeAdView.setNativeAd(nativeAdData)
                    sendEnterEvent(slot)
                    nativeAdData.setOnPaidEventListener(
                        NativePaidListener(
                            nativeAdData,
                            ad,
                            slot
                        )
                    )
                } else {
                    AdHelper.log(slot, ad.isTest, "没有广告布局")
                }
            }
        }
    }

    // 布局中缺少必需的子视图时抛出异常
    private fun requireChildView(root: View, id: Int): View =
        ViewBindings.findChildViewById<View>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
