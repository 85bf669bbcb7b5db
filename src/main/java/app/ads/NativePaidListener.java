package app.ads;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * The native ad's paid-event listener: reports the paid value the way PaidEventReporter does for
 * interstitials.
 */
public final class NativePaidListener implements OnPaidEventListener {

    private final NativeAd ad;

    private final AdIdInfo info;

    private final AdSlot slot;

    /**
     * The ad is held so that its response info can be read at payment time.
     */
    public NativePaidListener(NativeAd nativeAdData, AdIdInfo adIdInfo, AdSlot adSlot) {
        this.ad = nativeAdData;
        this.info = adIdInfo;
        this.slot = adSlot;
    }

    @Override
    public void onPaidEvent(AdValue value) {
        // The response info is read when the paid event arrives, not when the listener is built.
        PaidEventReporter.report(value, this.ad.getResponseInfo(), this.info, this.slot);
    }
}
