package nativead;

import adcore.PaidListener;
import app.ads.AdIdInfo;
import app.ads.AdSlot;
import app.ads.PaidEventReporter;
import com.google.android.gms.ads.AdValue;

/**
 * The native ad's paid-event listener: reports the paid value the way PaidEventReporter does for
 * interstitials.
 */
public final class NativeAdCallback implements PaidListener {

    private final NativeContent ad;

    private final AdIdInfo info;

    private final AdSlot slot;

    public NativeAdCallback(NativeContent nativeAdData, AdIdInfo adIdInfo, AdSlot adSlot) {
        this.ad = nativeAdData;
        this.info = adIdInfo;
        this.slot = adSlot;
    }

    @Override
    public void onPaidEvent(AdValue value) {
        PaidEventReporter.report(value, this.ad.getResponseInfo(), this.info, this.slot);
    }
}
