// Stand-in for com.google.android.gms.ads.appopen.AppOpenAd (Google Mobile Ads SDK, not served
// here): its static load goes through AdStandIn; showing reports shown, impression, the paid event
// and dismissed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdStandIn;

public class AppOpenAd extends AdStandIn.Loaded {
    private AppOpenAd(AdStandIn.Fill fill) {
        super(fill);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            AppOpenAdLoadCallback loadCallback) {
        AdStandIn.answer(adUnitId, fill -> loadCallback.onAdLoaded(new AppOpenAd(fill)),
                loadCallback::onAdFailedToLoad);
    }

    public void show(Activity activity) {
        // Activity unused; the SDK shows the ad over it.
        show();
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
