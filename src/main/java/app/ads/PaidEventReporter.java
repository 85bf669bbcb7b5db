package app.ads;

import adcore.PaidListener;
import adcore.PaidValue;

import app.cxy.AdEventData;
import app.cxy.CxyUp;
import app.startup.DateFormatter;

import fullscreen.FullScreenAd;

public final class PaidEventReporter implements PaidListener {

    public final FullScreenAd ad;

    public final AdIdInfo info;

    public final AdSlot slot;

    public PaidEventReporter(FullScreenAd interstitialAd, AdIdInfo adIdInfo, AdSlot adSlot) {
        this.ad = interstitialAd;
        this.info = adIdInfo;
        this.slot = adSlot;
    }

    @Override
    public final void onPaidEvent(PaidValue value) {
        AdShowerKt.recordAdRevenue(value);
        CxyUp cxyUp = CxyUp.INSTANCE;
        AdEventData adEventData = new AdEventData();
        adEventData.value = value.amount;
        String a9 = this.ad.getResponse().getSourceName();
        if (a9 == null) {
            a9 = "";
        }
        adEventData.source = a9;
        adEventData.platform = "admob";
        adEventData.adId = this.info.adId;
        adEventData.position = this.slot.name();
        adEventData.format = "interstitial";
        adEventData.loadTime = this.info.formattedTime;
        adEventData.showTime = DateFormatter.format(true);
        cxyUp.getClass();
        CxyUp.uploadDisdain(adEventData);
    }
}
