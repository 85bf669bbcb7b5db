/*
 * Tracks a shown ad for one slot. It counts impressions and clicks in the stored per-key maps that
 * AdConfig reads, and after an impression it drops the used entry and loads a replacement.
 */
package app.ads;

import app.startup.CounterStore;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.tencent.mmkv.MMKV;

import java.util.Map;

public final class AdShowCallback extends AdListener {

    public final AdSlot slot;

    public final boolean isTest;

    public final AdIdInfo info;

    public final kotlinx.coroutines.CancellableContinuation<AdIdInfo> continuation;

    public AdShowCallback(AdSlot adSlot, boolean isTest, AdIdInfo adIdInfo, kotlinx.coroutines.CancellableContinuation continuation) {
        this.slot = adSlot;
        this.isTest = isTest;
        this.info = adIdInfo;
        this.continuation = continuation;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadError) {
        AdHelper.log(this.slot, Boolean.valueOf(this.isTest), "加载失败 " + this.info.adId + "||" + this.info.priority + "  error:" + loadError.getMessage());
        // Resuming with null lets the waiting loader treat this unit as having produced no ad.
        AdLoaderKt.resumeWithResult(this.continuation, (AdIdInfo) null);
    }

    @Override
    public final void onAdImpression() {
        AdShowerKt.sendSuccessEvent(this.slot, this.isTest);
        // Read-modify-write of the stored map: getShowCount may first reset stale entries, then
        // the new count is stored under the current key.
        int showCount = AdConfig.getShowCount() + 1;
        MMKV kv = MMKV.defaultMMKV();
        Map counts = CounterStore.readCounts(kv, "currentShowCount");
        counts.put(CounterStore.currentKey(), Integer.valueOf(showCount));
        CounterStore.writeCounts(kv, "currentShowCount", counts);
        AdHelper.log(this.slot, Boolean.valueOf(this.isTest), "展示成功 " + this.info.adId + "||" + this.info.priority + " 当前展示:" + AdConfig.getShowStatus());
        // Recorded on the slot before the entry is removed, as the time of the last successful
        // show.
        this.slot.lastShowTime = System.currentTimeMillis();
        AdSlot adSlot = this.slot;
        // The shown ad is removed from the slot's cache first, and then a fresh load refills it
        // straight away.
        adSlot.removeAd(this.info, this.isTest);
        AdHelper.log(this.slot, Boolean.valueOf(this.isTest), "使用后马上缓存");
        AdLoader.load(this.slot);
    }

    @Override
    public final void onAdClicked() {
        // Same counting as impressions, but a click triggers no reload.
        int clickCount = AdConfig.getClickCount() + 1;
        MMKV kv = MMKV.defaultMMKV();
        Map counts = CounterStore.readCounts(kv, "currentClickCount");
        counts.put(CounterStore.currentKey(), Integer.valueOf(clickCount));
        CounterStore.writeCounts(kv, "currentClickCount", counts);
        AdHelper.log(this.slot, Boolean.valueOf(this.isTest), "点击成功 " + this.info.adId + "||" + this.info.priority + " 当前点击:" + AdConfig.getClickStatus());
    }
}
