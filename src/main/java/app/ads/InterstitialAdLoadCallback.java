package app.ads;

import androidx.lifecycle.l0_2;

import app.startup.DateFormatter;

import com.google.android.gms.internal.ads.mx;

import nativead.NativeContent;

public final class InterstitialAdLoadCallback implements NativeContent.LoadListener {

    public final AdSlot slot;

    public final boolean immediate;

    public final AdIdInfo info;

    public final kotlinx.coroutines.j_2<AdIdInfo> continuation;

    public InterstitialAdLoadCallback(AdSlot adSlot, boolean z9, AdIdInfo adIdInfo, kotlinx.coroutines.k_2 continuation) {
        this.slot = adSlot;
        this.immediate = z9;
        this.info = adIdInfo;
        this.continuation = continuation;
    }

    @Override
    public final void onAdLoaded(mx mxVar) {
        l0_2.j(this.slot, Boolean.valueOf(this.immediate), "加载成功 " + this.info.adId + "||" + this.info.priority);
        AdIdInfo adIdInfo = this.info;
        adIdInfo.interstitialAd = mxVar;
        adIdInfo.loadTime = System.currentTimeMillis();
        adIdInfo.formattedTime = DateFormatter.format(true);
        adIdInfo.immediate = this.immediate;
        AdLoaderKt.resumeWithResult(this.continuation, this.info);
    }
}
