// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK, not served here), under
// the name adcore.AdEvents the app's ad callback extends; onAdShown stands for onAdImpression.
package adcore;

public abstract class AdEvents {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadError loadError) {
    }

    public void onAdShown() {
    }

    public void onAdLoaded() {
    }
}
