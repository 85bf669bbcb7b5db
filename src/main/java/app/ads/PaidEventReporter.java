/*
 * Handles paid events from an interstitial ad. It records the revenue and uploads one AdEventData
 * per event, built from the ad value, the ad source that served it and the configured unit.
 */
package app.ads;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import app.cxy.AdEventData;
import app.cxy.CxyUp;
import app.startup.DateFormatter;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class PaidEventReporter implements OnPaidEventListener {

    public final InterstitialAd ad;

    public final AdIdInfo info;

    public final AdSlot slot;

    public PaidEventReporter(InterstitialAd interstitialAd, AdIdInfo adIdInfo, AdSlot adSlot) {
        this.ad = interstitialAd;
        this.info = adIdInfo;
        this.slot = adSlot;
    }

    @Override
    public final void onPaidEvent(AdValue value) {
        // The response info is read from the ad when the event fires, so it reflects the adapter
        // that actually served it.
        report(value, this.ad.getResponseInfo(), this.info, this.slot);
    }

    /**
     * The reporting shared by the paid-event listeners of every format (this one for interstitials,
     * AppOpenPaidListener and NativePaidListener): records the revenue and uploads the
     * impression.
     */
    public static void report(AdValue value, ResponseInfo response, AdIdInfo info, AdSlot slot) {
        AdShowerKt.recordAdRevenue(value);
        AdEventData adEventData = new AdEventData();
        // The value in micros, as delivered by the event.
        adEventData.dignify = value.getValueMicros();
        AdapterResponseInfo loaded = response.getLoadedAdapterResponseInfo();
        // When no loaded adapter info exists, or it has no source name, an empty string is sent.
        String sourceName = loaded != null ? loaded.getAdSourceName() : null;
        if (sourceName == null) {
            sourceName = "";
        }
        adEventData.smithy = sourceName;
        adEventData.thereto = "admob";
        adEventData.veracity = info.adId;
        adEventData.growl = slot.name();
        adEventData.deirdre = info.type;
        // tolerate carries the time the ad was loaded, and caliper carries the time of this event.
        adEventData.tolerate = info.formattedTime;
        adEventData.caliper = DateFormatter.format(true);
        CxyUp.uploadDisdain(adEventData);
    }
}
