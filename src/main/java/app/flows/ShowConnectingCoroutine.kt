/*
 * Launches a three-second delay, a load of the connect-slot ad and a preload of four slots in the
 * given scope; only the preload job is returned.
 */
package app.flows

import app.ads.AdHelper
import app.ads.AdLoader
import app.ads.AdSlot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun showConnecting(scope: CoroutineScope): Job {
    scope.launch {
        delay(3000)
    }
    scope.launch {
        AdLoader.load(AdSlot.rconnect)?.join()
    }
    return scope.launch {
        AdHelper.preload(AdSlot.rhome, AdSlot.rping, AdSlot.rconnect, AdSlot.rresult)
    }
}
