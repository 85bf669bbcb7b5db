/*
 * Waits until the delay, the progress animator and the ad fetch have all finished, which takes at
 * least 2.9 seconds and at most 15. It then ends the load and shows the loading ad.
 */
package app.flows

import app.ads.AdSlot
import app.ads.showAdForState
import com.web.uui.cbv.aui.actiswe.LoadAct
import kotlinx.coroutines.withTimeoutOrNull

class LoadStartCoroutine(private val act: LoadAct) {
    suspend operator fun invoke() {
        withTimeoutOrNull(15000L) { LoadStartScope(act)(this) }
        val model = act.model
        model.endLoad()
        showAdForState(AdSlot.rloading, act, LoadFinishHandler(act))
    }
}
