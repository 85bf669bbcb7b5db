// Stand-in for com.google.android.gms.ads.FullScreenContentCallback (Google Mobile Ads SDK, not served
// here), under the obfuscated name android.support.v4.media.a_2 the app's ad tasks extend. The members
// the app overrides keep their obfuscated names: i = onAdClicked, k = onAdDismissedFullScreenContent,
// m = onAdFailedToShowFullScreenContent, o = onAdShowedFullScreenContent.
package android.support.v4.media;

public abstract class a_2 {
    public void i() {
    }

    public void k() {
    }

    public void m(u4.a_2 adError) {
    }

    public void onAdImpression() {
    }

    public void o() {
    }
}
