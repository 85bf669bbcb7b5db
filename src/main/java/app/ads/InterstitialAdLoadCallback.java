package app.ads;

import androidx.lifecycle.l0_2;

import app.startup.DateFormatter;

import nativead.NativeContent;

public final class InterstitialAdLoadCallback implements NativeContent.LoadListener {

    public final AdSlot slot;

    public final boolean immediate;

    public final AdIdInfo info;

    public final kotlinx.coroutines.CancellableContinuation<AdIdInfo> continuation;

    public InterstitialAdLoadCallback(AdSlot adSlot, boolean z9, AdIdInfo adIdInfo, kotlinx.coroutines.CancellableContinuation continuation) {
        this.slot = adSlot;
        this.immediate = z9;
        this.info = adIdInfo;
        this.continuation = continuation;
    }

    @Override
    public final void onAdLoaded(NativeContent mxVar) {
        l0_2.j(this.slot, Boolean.valueOf(this.immediate), "加载成功 " + this.info.adId + "||" + this.info.priority);
        AdIdInfo adIdInfo = this.info;
        adIdInfo.nativeAd = mxVar;
        adIdInfo.loadTime = System.currentTimeMillis();
        adIdInfo.formattedTime = DateFormatter.format(true);
        adIdInfo.immediate = this.immediate;
        AdLoaderKt.resumeWithResult(this.continuation, this.info);
    }
}
