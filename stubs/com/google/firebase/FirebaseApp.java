// Stand-in for com.google.firebase.FirebaseApp (Firebase is not served here): there is no SDK state
// to set up, so initializeApp only hands back the default app.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static final FirebaseApp DEFAULT_APP = new FirebaseApp();

    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        return DEFAULT_APP;
    }
}
