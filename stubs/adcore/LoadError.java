// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK, not served here), under
// the name adcore.LoadError the app's load callbacks use; they read the message as the field message.
package adcore;

import u4.a_2;

public class LoadError extends a_2 {
    public final String message;

    public LoadError(String message) {
        super(message);
        this.message = message;
    }
}
