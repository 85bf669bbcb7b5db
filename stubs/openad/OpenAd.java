// Stand-in for a loaded com.google.android.gms.ads.appopen.AppOpenAd (Google Mobile Ads SDK, not
// served here), under the name openad.OpenAd the app's code gives the loaded ad; AppOpenAd.load makes
// it. Showing (e) reports shown, impression, the paid event and dismissed. The members the app calls
// keep the app's obfuscated names: c = setFullScreenContentCallback, d = setOnPaidEventListener,
// e = show.
package openad;

import adcore.LoadError;
import adcore.PaidListener;

import android.app.Activity;
import android.support.v4.media.a_2;

import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.ResponseInfo;

public class OpenAd {
    private final String adUnitId;
    private final AdStandIn.Fill fill;
    private a_2 fullScreenContentCallback;
    private PaidListener onPaidEventListener;

    /** Made by AppOpenAd.load when a load fills. */
    public OpenAd(String adUnitId, AdStandIn.Fill fill) {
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

    public void d(PaidListener listener) {
        this.onPaidEventListener = listener;
    }

    public void e(Activity activity) {
        AdStandIn.showFullScreen(this::getFullScreenContentCallback, this::getOnPaidEventListener, fill);
    }

    /**
     * Stands in for AppOpenAd.AppOpenAdLoadCallback; the loaded OpenAd arrives as an Object, as the
     * app's callback takes it.
     */
    public abstract static class LoadListener {
        public void onAdLoaded(Object ad) {
        }

        public void onAdFailedToLoad(LoadError loadError) {
        }
    }
}
