// Stand-in for com.google.android.gms.ads.AdLoadCallback (Google Mobile Ads SDK, not served here): the
// base of the full-screen formats' load callbacks.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
