package androidx.lifecycle

import android.content.pm.ApplicationInfo
import android.util.Log
import app.ads.AdSlot
import app.ads.AdLoader
import com.web.uui.cbv.ArsApp

/** App statics the ad code calls under this name: the ad log, the test-ads switch, preloading. */
object l0_2 {
    /** Set when an rping ad is clicked; keeps a stopped AdActivity alive. */
    @JvmField
    var A: Boolean = false

    /** Ad log line for a slot; isTest null when the line is not about one load. */
    @JvmStatic
    fun j(slot: AdSlot, isTest: Boolean?, msg: String) {
        Log.d("AdLog", slot.name + (if (isTest == true) "[test] " else " ") + msg)
    }

    /** Test ads need a debuggable build (and ConfigManager's switch). */
    @JvmStatic
    fun i(): Boolean = (ArsApp.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /** Starts a load for each slot. */
    @JvmStatic
    fun k(vararg slots: AdSlot) {
        slots.forEach { AdLoader.load(it) }
    }
}
