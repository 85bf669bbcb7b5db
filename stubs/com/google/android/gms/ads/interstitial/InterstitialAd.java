// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd (Google Mobile Ads SDK, not
// served here): its static load, through AdStandIn; the loaded ad is a fullscreen.FullScreenAd, as the
// app names it.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdStandIn;

import fullscreen.FullScreenAd;
import fullscreen.FullScreenLoadListener;

public class InterstitialAd {
    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            FullScreenLoadListener loadCallback) {
        AdStandIn.answer(adUnitId, fill -> loadCallback.onAdLoaded(new FullScreenAd(fill)),
                loadCallback::onAdFailedToLoad);
    }
}
