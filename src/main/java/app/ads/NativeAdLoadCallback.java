package app.ads;

import app.startup.DateFormatter;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadCallback implements NativeAd.OnNativeAdLoadedListener {

    public final AdSlot slot;

    public final boolean immediate;

    public final AdIdInfo info;

    public final kotlinx.coroutines.CancellableContinuation<AdIdInfo> continuation;

    public NativeAdLoadCallback(AdSlot adSlot, boolean immediate, AdIdInfo adIdInfo, kotlinx.coroutines.CancellableContinuation continuation) {
        this.slot = adSlot;
        this.immediate = immediate;
        this.info = adIdInfo;
        this.continuation = continuation;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        AdHelper.log(this.slot, Boolean.valueOf(this.immediate), "加载成功 " + this.info.adId + "||" + this.info.priority);
        AdIdInfo adIdInfo = this.info;
        adIdInfo.nativeAd = nativeAd;
        adIdInfo.loadTime = System.currentTimeMillis();
        adIdInfo.formattedTime = DateFormatter.format(true);
        adIdInfo.immediate = this.immediate;
        AdLoaderKt.resumeWithResult(this.continuation, this.info);
    }
}
