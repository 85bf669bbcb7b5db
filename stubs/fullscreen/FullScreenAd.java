// Stand-in for a loaded com.google.android.gms.ads.interstitial.InterstitialAd (Google Mobile Ads SDK,
// not served here), under the name fullscreen.FullScreenAd the app's code gives the loaded ad;
// InterstitialAd.load makes it. Showing (f) reports shown, impression, the paid event and dismissed.
// The members the app calls keep the app's obfuscated names: c = setFullScreenContentCallback,
// e = setOnPaidEventListener, f = show.
package fullscreen;

import adcore.PaidListener;

import android.app.Activity;
import android.support.v4.media.a_2;

import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.ResponseInfo;

public class FullScreenAd {
    private final String adUnitId;
    private final AdStandIn.Fill fill;
    private a_2 fullScreenContentCallback;
    private PaidListener onPaidEventListener;

    /** Made by InterstitialAd.load when a load fills. */
    public FullScreenAd(String adUnitId, AdStandIn.Fill fill) {
        this.adUnitId = adUnitId;
        this.fill = fill;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return AdStandIn.responseInfo(fill);
    }

    public a_2 getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void c(a_2 callback) {
        this.fullScreenContentCallback = callback;
    }

    public PaidListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void e(PaidListener listener) {
        this.onPaidEventListener = listener;
    }

    public void f(Activity activity) {
        AdStandIn.showFullScreen(this::getFullScreenContentCallback, this::getOnPaidEventListener, fill);
    }
}
