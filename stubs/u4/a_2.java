// Stand-in for com.google.android.gms.ads.AdError (Google Mobile Ads SDK, not served here), under the
// obfuscated name u4.a_2 the app's ad tasks use.
package u4;

public class a_2 {
    private final int code;
    private final String message;
    private final String domain;
    private final a_2 cause;

    public a_2(int code, String message, String domain) {
        this(code, message, domain, null);
    }

    public a_2(int code, String message, String domain, a_2 cause) {
        this.code = code;
        this.message = message;
        this.domain = domain;
        this.cause = cause;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    public a_2 getCause() {
        return cause;
    }

    @Override
    public String toString() {
        return "{ Code: " + code + ", Message: " + message + ", Domain: " + domain + " }";
    }
}
