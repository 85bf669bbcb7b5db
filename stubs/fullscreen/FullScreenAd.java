// Stand-in for a loaded com.google.android.gms.ads.interstitial.InterstitialAd (Google Mobile Ads SDK,
// not served here), under the name fullscreen.FullScreenAd the app's code gives the loaded ad;
// InterstitialAd.load makes it. Showing (f) reports shown, impression, the paid event and dismissed.
// The members the app calls keep the app's obfuscated names: c = setFullScreenContentCallback,
// e = setOnPaidEventListener, f = show.
package fullscreen;

import adcore.PaidListener;

import android.app.Activity;

import com.google.android.gms.ads.AdStandIn;

public class FullScreenAd extends AdStandIn.Loaded {
    /** Made by the load when it fills. */
    public FullScreenAd(AdStandIn.Fill fill) {
        super(fill);
    }

    /** setOnPaidEventListener. */
    public void e(PaidListener listener) {
        setOnPaidEventListener(listener);
    }

    /** show. */
    public void f(Activity activity) {
        show();
    }
}
