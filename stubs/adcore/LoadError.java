// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK, not served here), under
// the name adcore.LoadError the app's load callbacks use; they read the message as the field message.
package adcore;

import com.google.android.gms.ads.ResponseInfo;

import u4.a_2;

public class LoadError extends a_2 {
    public final String message;
    private final ResponseInfo responseInfo;

    public LoadError(int code, String message, String domain, a_2 cause, ResponseInfo responseInfo) {
        super(code, message, domain, cause);
        this.message = message;
        this.responseInfo = responseInfo;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
