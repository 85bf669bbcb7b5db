package app.startup

import android.app.Activity
import android.content.Intent
import kotlin.reflect.KClass

object ActivityNavigator {
    /** Starts the activity of class [cls] from [act]. */
    @JvmStatic
    fun start(act: Activity, cls: KClass<out Activity>) {
        act.startActivity(Intent(act, cls.java))
    }

    /** Starts the activity of class [cls], then finishes [act]. */
    @JvmStatic
    fun open(act: Activity, cls: KClass<out Activity>) {
        // The start is requested first, while act is still running, and then act is finished.
        start(act, cls)
        act.finish()
    }
}
