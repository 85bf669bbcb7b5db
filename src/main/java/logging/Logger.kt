package logging

import android.util.Log

/** Debug log of the connection flows. */
object Logger {
    @JvmStatic
    fun log(msg: String) {
        // Every message uses the single tag "Logger", so logcat can be filtered by it.
        Log.d("Logger", msg)
    }
}
