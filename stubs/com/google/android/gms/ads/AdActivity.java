// Stand-in for com.google.android.gms.ads.AdActivity (Google Mobile Ads SDK, not served here): the
// activity the SDK shows full-screen ads in.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
