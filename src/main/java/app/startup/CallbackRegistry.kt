package app.startup

import android.app.Activity

/** Listeners ForegroundTracker runs, keyed by the registering class's name. */
object CallbackRegistry {
    /** Run when the first activity starts: the app comes to the foreground. */
    @JvmField
    val startListeners: MutableMap<String, ((Activity) -> Unit)?> = LinkedHashMap()

    /** Run when the app goes to the background. */
    @JvmField
    val stopListeners: MutableMap<String, ((Activity) -> Unit)?> = LinkedHashMap()
}
