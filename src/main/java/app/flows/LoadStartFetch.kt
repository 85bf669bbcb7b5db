/*
 * Starts loading the rloading ad and suspends until that job ends; if there is no job, it returns
 * at once.
 */
package app.flows

import app.ads.AdLoader
import app.ads.AdSlot

class LoadStartFetch {
    suspend operator fun invoke() {
        AdLoader.load(AdSlot.rloading)?.join()
    }
}
