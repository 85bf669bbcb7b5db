// Stand-in for com.google.android.gms.ads.appopen.AppOpenAd (Google Mobile Ads SDK, not served
// here): its static load, through AdStandIn; the loaded ad is an openad.OpenAd, as the app names it.
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdStandIn;

import openad.OpenAd;

public class AppOpenAd {
    private AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            OpenAd.LoadListener loadCallback) {
        AdStandIn.answer(adUnitId, fill -> loadCallback.onAdLoaded(new OpenAd(fill)),
                loadCallback::onAdFailedToLoad);
    }
}
