// Stand-in for com.google.firebase.FirebaseApp.initializeApp(Context): Firebase is not served here.
// It keeps the application context the default app was initialized with.
package x7

import android.content.Context

object AppInitializer {
    @JvmStatic
    var appContext: Context? = null
        private set

    @JvmStatic
    fun initialize(context: Context) {
        appContext = context.applicationContext ?: context
    }
}
