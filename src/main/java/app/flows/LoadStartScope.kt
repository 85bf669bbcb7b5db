/*
 * Launches the delay, the animation and the ad fetch as concurrent children of the given scope.
 * The caller's scope completes only after all three have finished.
 */
package app.flows

import com.web.uui.cbv.aui.actiswe.LoadAct
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoadStartScope(private val act: LoadAct) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        scope.launch { LoadStartDelay()() }
        scope.launch { LoadStartAnimator(act)() }
        return scope.launch { LoadStartFetch()() }
    }
}
