// Stand-in for com.google.android.gms.ads.AdError (Google Mobile Ads SDK, not served here); the app's
// ad tasks read its message.
package com.google.android.gms.ads;

/**
 * Holds only a message; the SDK's AdError also carries a code and a domain.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
