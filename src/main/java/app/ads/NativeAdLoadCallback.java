/*
 * Receives a loaded native ad, stores it with its timestamps on the AdIdInfo, and resumes the
 * waiting loader with that entry.
 */
package app.ads;

import app.startup.DateFormatter;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadCallback implements NativeAd.OnNativeAdLoadedListener {

    public final AdSlot slot;

    public final boolean isTest;

    public final AdIdInfo info;

    public final kotlinx.coroutines.CancellableContinuation<AdIdInfo> continuation;

    public NativeAdLoadCallback(AdSlot adSlot, boolean isTest, AdIdInfo adIdInfo, kotlinx.coroutines.CancellableContinuation continuation) {
        this.slot = adSlot;
        this.isTest = isTest;
        this.info = adIdInfo;
        this.continuation = continuation;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        AdHelper.log(this.slot, Boolean.valueOf(this.isTest), "加载成功 " + this.info.adId + "||" + this.info.priority);
        AdIdInfo adIdInfo = this.info;
        // nativeAd is the field for this format. loadTime and formattedTime set the cache window
        // and the time reported with paid events.
        adIdInfo.nativeAd = nativeAd;
        adIdInfo.loadTime = System.currentTimeMillis();
        adIdInfo.formattedTime = DateFormatter.format(true);
        adIdInfo.isTest = this.isTest;
        // Resumed only after the entry is complete.
        AdLoaderKt.resumeWithResult(this.continuation, this.info);
    }
}
