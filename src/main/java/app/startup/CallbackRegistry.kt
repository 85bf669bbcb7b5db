package app.startup

import android.app.Activity

/** Listeners ForegroundTracker runs, keyed by the registering class's name. */
object CallbackRegistry {
    /** Start side: run when the first activity starts, i.e. the app comes to the foreground. */
    @JvmField
    val callbacks: MutableMap<String, ((Activity) -> Unit)?> = LinkedHashMap()

    /** Stop side: run when the app goes to the background. */
    @JvmField
    val extraCallbacks: MutableMap<String, ((Activity) -> Unit)?> = LinkedHashMap()
}
