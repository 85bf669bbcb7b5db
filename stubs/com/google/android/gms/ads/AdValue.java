// Stand-in for com.google.android.gms.ads.AdValue (Google Mobile Ads SDK, not served here). The
// constructor is public here so that a test can say what a paid event reports.
package com.google.android.gms.ads;

public final class AdValue {
    private final String currencyCode;
    private final long valueMicros;

    /** As the SDK's: the precision type is taken but not read by the app. */
    public AdValue(int precisionType, String currencyCode, long valueMicros) {
        // Precision type dropped; the SDK keeps it.
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
