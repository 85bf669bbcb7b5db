package app.ads;

import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.AdValue;

import app.cxy.AdEventData;
import app.cxy.CxyUp;
import app.startup.DateFormatter;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;

public final class PaidEventReporter implements OnPaidEventListener {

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
        adEventData.value = value.getValueMicros();
        AdapterResponseInfo loaded = this.response.getLoadedAdapterResponseInfo();
        String a9 = loaded != null ? loaded.getAdSourceName() : null;
        if (a9 == null) {
            a9 = "";
        }
        adEventData.source = a9;
        adEventData.platform = "admob";
        adEventData.adId = this.info.adId;
        adEventData.position = this.slot.name();
        adEventData.format = this.info.type;
        adEventData.loadTime = this.info.formattedTime;
        adEventData.showTime = DateFormatter.format(true);
        cxyUp.getClass();
        CxyUp.uploadDisdain(adEventData);
    }
}
