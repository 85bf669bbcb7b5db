package com.web.uui.cbv

import android.app.Activity
import logging.Logger

/** Stop listener (CallbackRegistry.extraCallbacks): logs the app going to the background. */
object ArsAppCallback : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        // Names the activity whose stop sent the app to the background.
        Logger.log("app to background from ${activity.javaClass.simpleName}")
    }
}
