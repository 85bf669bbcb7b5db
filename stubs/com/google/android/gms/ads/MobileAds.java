// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK, not served here).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    /** The stand-in keeps no SDK state, so there is nothing to set up. */
    public static void initialize(Context context) {
    }
}
