package com.web.uui.cbv

import android.app.Activity
import app.startup.ActivityNavigator
import com.google.android.gms.ads.AdActivity
import com.web.uui.cbv.aui.actiswe.LoadAct

/**
 * Start listener (CallbackRegistry.callbacks): on a hot start, when the app comes back from
 * the background, opens LoadAct over the app. Not on the cold start, and not when the activity
 * started is LoadAct itself or an ad.
 */
object AppCallback : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        // Only a return from the background opens LoadAct, never the cold start.
        if (ArsApp.coldStart) return
        // Without these checks LoadAct would open over itself, or over an ad's activity.
        if (activity is LoadAct || activity is AdActivity) return
        ActivityNavigator.start(activity, LoadAct::class)
    }
}
