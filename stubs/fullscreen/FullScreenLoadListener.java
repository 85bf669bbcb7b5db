// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback (Google Mobile Ads
// SDK, not served here), under the name fullscreen.FullScreenLoadListener the app's callback extends;
// the loaded FullScreenAd arrives as an Object, as the app's callback takes it.
package fullscreen;

import adcore.LoadError;

public abstract class FullScreenLoadListener {
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadError loadError) {
    }
}
