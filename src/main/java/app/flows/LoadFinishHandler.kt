package app.flows

import app.ads.AdSlot
import app.ads.showAdForState
import app.startup.ActivityNavigator
import app.startup.CallbackRegistry
import app.startup.SessionState
import com.web.uui.cbv.ArsApp
import com.web.uui.cbv.aui.actiswe.LoadAct
import com.web.uui.cbv.aui.actiswe.MainAct

class LoadFinishHandler(private val act: LoadAct) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        // Before the app is in the foreground nothing happens and the loading screen stays; the
        // finish (opening ad, then this handler) runs again once, when the app comes back.
        if (ArsApp.sessionState != SessionState.Foreground) {
            CallbackRegistry.callbacks[LoadAct::class.java.name] = {
                CallbackRegistry.callbacks[LoadAct::class.java.name] = null
                showAdForState(AdSlot.rloading, act, this)
            }
            return
        }
        // As task root there is nothing beneath to return to, so the main screen is opened.
        if (act.isTaskRoot) {
            ActivityNavigator.open(act, MainAct::class)
        } else {
            act.finish()
        }
    }
}
