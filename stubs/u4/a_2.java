// Stand-in for com.google.android.gms.ads.AdError (Google Mobile Ads SDK, not served here), under the
// obfuscated name u4.a_2 the app's ad tasks use; they read its message.
package u4;

public class a_2 {
    private final String message;

    public a_2(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
