package app.startup

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import app.ads.AdHelper
import com.google.android.gms.ads.AdActivity
import com.web.uui.cbv.ArsApp

object ForegroundTracker : Application.ActivityLifecycleCallbacks {
    @JvmField
    var activeCount = 0 // Keeps track of active activities

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        activeCount++

        // Check the power state before proceeding
        val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (!powerManager.isInteractive && activity !is AdActivity) {
            return // If the device is not interactive, do not set foreground state unless it's an AdActivity
        }

        if (activeCount == 1) { // First activity started
            ArsApp.sessionState = SessionState.Foreground
            CallbackRegistry.callbacks.values.forEach { it?.invoke(activity) }
        }
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        activeCount--
        val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager

        // If the screen is turned off or the app is not interactive, set to Background state
        if (!powerManager.isInteractive && activity !is AdActivity) {
            if (ArsApp.sessionState != SessionState.Background) {
                ArsApp.sessionState = SessionState.Background
                CallbackRegistry.extraCallbacks.values.forEach { it?.invoke(activity) }
                ArsApp.coldStart = false
            }
            return // Do not proceed further if the device is not interactive
        }

        // If no more activities are running, the app is in the background
        if (activeCount == 0 && ArsApp.sessionState != SessionState.Background) {
            ArsApp.sessionState = SessionState.Background
            CallbackRegistry.extraCallbacks.values.forEach { it?.invoke(activity) }
            ArsApp.coldStart = false
        }

        // Finish a stopped AdActivity unless the flag keeps it alive
        if (activity is AdActivity && !AdHelper.pingAdClicked) {
            activity.finish()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
