// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd (Google Mobile Ads SDK, not
// served here): its static load goes through AdStandIn; showing reports shown, impression, the paid
// event and dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdStandIn;

public class InterstitialAd extends AdStandIn.Loaded {
    private InterstitialAd(AdStandIn.Fill fill) {
        super(fill);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            InterstitialAdLoadCallback loadCallback) {
        AdStandIn.answer(adUnitId, fill -> loadCallback.onAdLoaded(new InterstitialAd(fill)),
                loadCallback::onAdFailedToLoad);
    }

    public void show(Activity activity) {
        // Activity unused; the SDK shows over it.
        show();
    }
}
