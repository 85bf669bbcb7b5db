// Stand-in for com.google.android.gms.ads.nativead.NativeAd (Google Mobile Ads SDK, not served here):
// its assets are the ones a test gave AdStandIn; NativeAdView reports its impression and clicks to
// the AdListener it was loaded with.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    private final AdStandIn.Fill fill;
    private final AdListener adListener;
    private OnPaidEventListener onPaidEventListener;

    /** Made by the AdLoader stand-in when a load fills. */
    public NativeAd(AdStandIn.Fill fill, AdListener adListener) {
        this.fill = fill;
        this.adListener = adListener;
    }

    public String getBody() {
        return fill.body;
    }

    public String getCallToAction() {
        return fill.callToAction;
    }

    public String getHeadline() {
        return fill.headline;
    }

    public Image getIcon() {
        if (fill.icon == null) {
            return null;
        }
        return new Image(fill.icon);
    }

    public ResponseInfo getResponseInfo() {
        return AdStandIn.responseInfo(fill);
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    /** Once the ad is bound to a view: the impression, then the paid event. */
    void recordImpression() {
        AdStandIn.post(() -> {
            if (adListener != null) {
                adListener.onAdImpression();
            }
            AdStandIn.reportPaid(onPaidEventListener, fill);
        });
    }

    void recordClick() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    public static final class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
