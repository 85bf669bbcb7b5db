// Stand-in for com.google.android.gms.ads.AdapterResponseInfo (Google Mobile Ads SDK, not served here).
package com.google.android.gms.ads;

public final class AdapterResponseInfo {
    private final String adSourceName;

    AdapterResponseInfo(String adSourceName) {
        this.adSourceName = adSourceName;
    }

    public String getAdSourceName() {
        return adSourceName;
    }
}
