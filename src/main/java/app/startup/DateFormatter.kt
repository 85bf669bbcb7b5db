package app.startup

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Locale.US keeps the digits of the day keys the same whatever the device locale.
 */
object DateFormatter {
    /** The current local time, with the time of day when withTime is true, else the date alone. */
    @JvmStatic
    fun format(withTime: Boolean): String =
        SimpleDateFormat(if (withTime) "yyyy-MM-dd HH:mm:ss" else "yyyy-MM-dd", Locale.US).format(Date())
}
