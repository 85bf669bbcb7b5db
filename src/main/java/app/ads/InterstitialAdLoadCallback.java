/*
 * Receives the result of one interstitial ad load. On success it stores the loaded ad and its
 * timestamps on the AdIdInfo, and it resumes the waiting loader with that entry, or with null on
 * failure.
 */
package app.ads;

import app.startup.DateFormatter;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialAdLoadCallback
        extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {

    public final AdSlot slot;

    public final boolean isTest;

    public final AdIdInfo info;

    public final kotlinx.coroutines.CancellableContinuation<AdIdInfo> continuation;

    public InterstitialAdLoadCallback(AdSlot adSlot, boolean isTest, AdIdInfo adIdInfo, kotlinx.coroutines.CancellableContinuation continuation) {
        this.slot = adSlot;
        this.isTest = isTest;
        this.info = adIdInfo;
        this.continuation = continuation;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadError) {
        AdHelper.log(this.slot, Boolean.valueOf(this.isTest), "加载失败 " + this.info.adId + "||" + this.info.priority + "  error:" + loadError.getMessage());
        AdLoaderKt.resumeWithResult(this.continuation, (AdIdInfo) null);
    }

    @Override
    public final void onAdLoaded(InterstitialAd loadedAd) {
        AdHelper.log(this.slot, Boolean.valueOf(this.isTest), "加载成功 " + this.info.adId + "||" + this.info.priority);
        AdIdInfo adIdInfo = this.info;
        // The ad goes into loadedAd, the interstitial field. loadTime starts the cache window
        // checked by isExpired.
        adIdInfo.loadedAd = loadedAd;
        adIdInfo.loadTime = System.currentTimeMillis();
        adIdInfo.formattedTime = DateFormatter.format(true);
        adIdInfo.isTest = this.isTest;
        // Resumed last, after every field is written, so the loader gets a complete entry.
        AdLoaderKt.resumeWithResult(this.continuation, this.info);
    }
}
