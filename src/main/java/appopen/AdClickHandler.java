package appopen;

import adcore.PaidListener;
import app.ads.AdIdInfo;
import app.ads.AdSlot;
import app.ads.PaidEventReporter;
import com.google.android.gms.ads.AdValue;
import openad.OpenAd;

/**
 * The app-open ad's paid-event listener (despite its name, not a click handler): reports the paid
 * value the way PaidEventReporter does for interstitials.
 */
public final class AdClickHandler implements PaidListener {

    private final OpenAd ad;

    private final AdIdInfo info;

    private final AdSlot slot;

    public AdClickHandler(OpenAd openAd, AdIdInfo adIdInfo, AdSlot adSlot) {
        this.ad = openAd;
        this.info = adIdInfo;
        this.slot = adSlot;
    }

    @Override
    public void onPaidEvent(AdValue value) {
        PaidEventReporter.report(value, this.ad.getResponseInfo(), this.info, this.slot);
    }
}
