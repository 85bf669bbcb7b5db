/*
 * Runs the disconnect: it waits up to three seconds on ad loading and preloading, stores a finish
 * callback in BackgroundState that logs the session length and opens the result flow, then stops
 * the service.
 */
package app.flows

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.ads.AdHelper
import app.ads.AdLoader
import app.ads.AdSlot
import app.cxy.FireBaseUploadJob
import vpn.BackgroundState
import com.google.firebase.analytics.FirebaseAnalytics
import com.web.uui.cbv.aui.actiswe.MainAct
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

suspend fun disconnectCoroutine(activity: MainAct) {
    // Waits at most three seconds before going on with the disconnect
    withTimeoutOrNull(3000L) {
        // The timeout block waits for all its children, so this delay makes it last the full three
        // seconds; unfinished ad work is cancelled.
        launch { delay(3000L) }
        launch { AdLoader.load(AdSlot.rconnect)?.join() }
        launch { AdHelper.preload(AdSlot.rhome, AdSlot.rping, AdSlot.rconnect, AdSlot.rresult) }
    }
    // Set before ServiceController.stop() is called below; duration is measured from
    // BackgroundState.startTime.
    BackgroundState.finishAction = {
        val endTime = System.currentTimeMillis()
        val duration = endTime - BackgroundState.startTime
        val params = bundleOf(
            "duration" to duration
        )
        FirebaseAnalytics.getInstance(activity).logEvent("raspberry_disLink", params)
        FireBaseUploadJob.logEvent("raspberry_disLink", params)
        logging.Logger.log("断开成功")
        activity.lifecycleScope.launch {
            // resultNavigation suspends, so it runs in the activity's lifecycle scope.
            resultNavigation(activity)
        }
    }
    app.service.ServiceController.stop()
}
