package app.ads

import android.content.pm.ApplicationInfo
import android.util.Log
import com.web.uui.cbv.ArsApp

/** App statics of the ad code: the ad log, the test-ads switch, preloading. */
object AdHelper {
    /** Set when an rping ad is clicked; keeps a stopped AdActivity alive. */
    @JvmField
    var pingAdClicked: Boolean = false

    /** Ad log line for a slot; isTest null when the line is not about one load. */
    @JvmStatic
    fun log(slot: AdSlot, isTest: Boolean?, msg: String) {
        // A null or false isTest prints the same way, so only a line for a test load carries the
        // [test] marker.
        Log.d("AdLog", slot.name + (if (isTest == true) "[test] " else " ") + msg)
    }

    /** Test ads need a debuggable build (and ConfigManager's switch). */
    @JvmStatic
    fun isDebuggable(): Boolean = (ArsApp.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /** Starts a load for each slot. */
    @JvmStatic
    fun preload(vararg slots: AdSlot) {
        // Loads start in argument order, and an empty call starts nothing.
        slots.forEach { AdLoader.load(it) }
    }
}
