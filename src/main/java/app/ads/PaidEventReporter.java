package app.ads;

import adcore.PaidListener;
import com.google.android.gms.ads.AdValue;

import app.cxy.AdEventData;
import app.cxy.CxyUp;
import app.startup.DateFormatter;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;

public final class PaidEventReporter implements PaidListener {

    public final ResponseInfo response;

    public final AdIdInfo info;

    public final AdSlot slot;

    public PaidEventReporter(ResponseInfo response, AdIdInfo adIdInfo, AdSlot adSlot) {
        this.response = response;
        this.info = adIdInfo;
        this.slot = adSlot;
    }

    @Override
    public final void onPaidEvent(AdValue value) {
        AdShowerKt.recordAdRevenue(value);
        CxyUp cxyUp = CxyUp.INSTANCE;
        AdEventData adEventData = new AdEventData();
        adEventData.dignify = value.getValueMicros();
        AdapterResponseInfo loaded = this.response.getLoadedAdapterResponseInfo();
        String a9 = loaded != null ? loaded.getAdSourceName() : null;
        if (a9 == null) {
            a9 = "";
        }
        adEventData.smithy = a9;
        adEventData.thereto = "admob";
        adEventData.veracity = this.info.adId;
        adEventData.growl = this.slot.name();
        adEventData.deirdre = this.info.type;
        adEventData.tolerate = this.info.formattedTime;
        adEventData.caliper = DateFormatter.format(true);
        cxyUp.getClass();
        CxyUp.uploadDisdain(adEventData);
    }
}
