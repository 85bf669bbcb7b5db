// Stand-in for com.google.android.gms.ads.nativead.NativeAd (Google Mobile Ads SDK, not served here),
// under the name nativead.NativeContent the app's code gives it: its assets are the ones a test gave
// AdStandIn; NativeAdView reports its impression and clicks to the AdEvents it was loaded with. The
// members the app calls keep the app's obfuscated names: a = getBody, b = getCallToAction,
// c = getHeadline, d = getIcon (Image.b = its drawable), f = setOnPaidEventListener.
package nativead;

import adcore.AdEvents;
import adcore.PaidListener;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.ResponseInfo;

public class NativeContent {
    private final AdStandIn.Fill fill;
    private final AdEvents adListener;
    private PaidListener onPaidEventListener;

    /** Made by the AdLoader stand-in when a load fills. */
    public NativeContent(AdStandIn.Fill fill, AdEvents adListener) {
        this.fill = fill;
        this.adListener = adListener;
    }

    public String a() {
        return fill.body;
    }

    public String b() {
        return fill.callToAction;
    }

    public String c() {
        return fill.headline;
    }

    public Image d() {
        if (fill.icon == null) {
            return null;
        }
        return new Image(fill.icon);
    }

    public ResponseInfo getResponseInfo() {
        return AdStandIn.responseInfo(fill);
    }

    public void f(PaidListener listener) {
        this.onPaidEventListener = listener;
    }

    /** Once the ad is bound to a view: the impression, then the paid event. */
    public void recordImpression() {
        AdStandIn.post(() -> {
            if (adListener != null) {
                adListener.onAdShown();
            }
            AdStandIn.reportPaid(onPaidEventListener, fill);
        });
    }

    public void recordClick() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    public static final class Image {
        public final Drawable b;

        Image(Drawable drawable) {
            this.b = drawable;
        }
    }

    /** Stands in for NativeAd.OnNativeAdLoadedListener. */
    public interface LoadListener {
        void onAdLoaded(NativeContent ad);
    }
}
