// Stand-in for com.google.android.gms.ads.AdLoader (Google Mobile Ads SDK, not served here): loads
// native ads through AdStandIn.
package com.google.android.gms.ads;

import adcore.AdEvents;

import android.content.Context;

import nativead.NativeContent;

public class AdLoader {
    private final String adUnitId;
    private final NativeContent.LoadListener nativeListener;
    private final AdEvents adListener;

    AdLoader(String adUnitId, NativeContent.LoadListener nativeListener, AdEvents adListener) {
        this.adUnitId = adUnitId;
        this.nativeListener = nativeListener;
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdStandIn.answer(adUnitId, fill -> {
            if (nativeListener != null) {
                nativeListener.onAdLoaded(new NativeContent(fill, adListener));
            }
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }, error -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(error);
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeContent.LoadListener nativeListener;
        private AdEvents adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeContent.LoadListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdEvents listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, nativeListener, adListener);
        }
    }
}
