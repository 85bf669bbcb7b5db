package app.ads;

import app.startup.CounterStore;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.tencent.mmkv.MMKV;

import java.util.Map;

public final class AdShowCallback extends AdListener {

    public final AdSlot slot;

    public final boolean immediate;

    public final AdIdInfo info;

    public final kotlinx.coroutines.CancellableContinuation<AdIdInfo> continuation;

    public AdShowCallback(AdSlot adSlot, boolean immediate, AdIdInfo adIdInfo, kotlinx.coroutines.CancellableContinuation continuation) {
        this.slot = adSlot;
        this.immediate = immediate;
        this.info = adIdInfo;
        this.continuation = continuation;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadError) {
        AdHelper.log(this.slot, Boolean.valueOf(this.immediate), "加载失败 " + this.info.adId + "||" + this.info.priority + "  error:" + loadError.getMessage());
        AdLoaderKt.resumeWithResult(this.continuation, (AdIdInfo) null);
    }

    @Override
    public final void onAdImpression() {
        AdShowerKt.sendSuccessEvent(this.slot, this.immediate);
        AdConfig.INSTANCE.getClass();
        int showCount = AdConfig.getShowCount() + 1;
        MMKV e9 = MMKV.defaultMMKV();
        Map a9 = CounterStore.readCounts(e9, "currentShowCount");
        a9.put(CounterStore.currentKey(), Integer.valueOf(showCount));
        MMKV e10 = MMKV.defaultMMKV();
        CounterStore.writeCounts(e10, "currentShowCount", a9);
        AdConfig.getShowCount();
        AdHelper.log(this.slot, Boolean.valueOf(this.immediate), "展示成功 " + this.info.adId + "||" + this.info.priority + " 当前展示:" + AdConfig.getShowStatus());
        this.slot.lastShowTime = System.currentTimeMillis();
        AdSlot adSlot = this.slot;
        adSlot.removeAd(this.info, this.immediate);
        AdHelper.log(this.slot, Boolean.valueOf(this.immediate), "使用后马上缓存");
        AdLoader.load(this.slot);
    }

    @Override
    public final void onAdClicked() {
        AdConfig instance = AdConfig.INSTANCE;
        AdSlot adSlot = this.slot;
        adSlot.getClass();
        instance.getClass();
        int clickCount = AdConfig.getClickCount() + 1;
        MMKV e9 = MMKV.defaultMMKV();
        Map a9 = CounterStore.readCounts(e9, "currentClickCount");
        a9.put(CounterStore.currentKey(), Integer.valueOf(clickCount));
        MMKV e10 = MMKV.defaultMMKV();
        CounterStore.writeCounts(e10, "currentClickCount", a9);
        AdConfig.getClickCount();
        AdHelper.log(this.slot, Boolean.valueOf(this.immediate), "点击成功 " + this.info.adId + "||" + this.info.priority + " 当前点击:" + AdConfig.getClickStatus());
    }
}
