package app.ads;

import adcore.LoadError;

import androidx.lifecycle.l0_2;

import app.startup.DateFormatter;

import openad.OpenAd;

public final class BannerAdLoadCallback extends OpenAd.LoadListener {

    public final AdSlot slot;

    public final boolean immediate;

    public final AdIdInfo info;

    public final kotlinx.coroutines.CancellableContinuation<AdIdInfo> continuation;

    public BannerAdLoadCallback(AdSlot adSlot, boolean z9, AdIdInfo adIdInfo, kotlinx.coroutines.CancellableContinuation continuation) {
        this.slot = adSlot;
        this.immediate = z9;
        this.info = adIdInfo;
        this.continuation = continuation;
    }

    @Override
    public final void onAdFailedToLoad(LoadError loadError) {
        l0_2.j(this.slot, Boolean.valueOf(this.immediate), "加载失败 " + this.info.adId + "||" + this.info.priority + "  error:" + loadError.message);
        AdLoaderKt.resumeWithResult(this.continuation, (AdIdInfo) null);
    }

    @Override
    public final void onAdLoaded(Object obj) {
        OpenAd loadedAd = (OpenAd) obj;
        l0_2.j(this.slot, Boolean.valueOf(this.immediate), "加载成功 " + this.info.adId + "||" + this.info.priority);
        AdIdInfo adIdInfo = this.info;
        adIdInfo.adResponse = loadedAd;
        adIdInfo.loadTime = System.currentTimeMillis();
        adIdInfo.formattedTime = DateFormatter.format(true);
        adIdInfo.immediate = this.immediate;
        AdLoaderKt.resumeWithResult(this.continuation, this.info);
    }
}
