// Stand-in for a loaded com.google.android.gms.ads.appopen.AppOpenAd (Google Mobile Ads SDK, not
// served here), under the name openad.OpenAd the app's code gives the loaded ad; AppOpenAd.load makes
// it. Showing (e) reports shown, impression, the paid event and dismissed. The members the app calls
// keep the app's obfuscated names: c = setFullScreenContentCallback, d = setOnPaidEventListener,
// e = show.
package openad;

import adcore.LoadError;
import adcore.PaidListener;

import android.app.Activity;

import com.google.android.gms.ads.AdStandIn;

public class OpenAd extends AdStandIn.Loaded {
    /** Made by the load when it fills. */
    public OpenAd(AdStandIn.Fill fill) {
        super(fill);
    }

    /** setOnPaidEventListener. */
    public void d(PaidListener listener) {
        setOnPaidEventListener(listener);
    }

    /** show. */
    public void e(Activity activity) {
        show();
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
