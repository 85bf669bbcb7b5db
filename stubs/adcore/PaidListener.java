// Stand-in for com.google.android.gms.ads.OnPaidEventListener (Google Mobile Ads SDK, not served here),
// under the name adcore.PaidListener the app's paid-event reporter implements.
package adcore;

import com.google.android.gms.ads.AdValue;

public interface PaidListener {
    void onPaidEvent(AdValue adValue);
}
