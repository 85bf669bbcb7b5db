package stages

import app.ads.AdSlot

/** The names of the rresult sub-modes (AdSlot.resultState). */
object ResultTypes {
    @JvmStatic
    fun nameOf(state: AdSlot.ResultState?): String = when (state) {
        AdSlot.ResultState.Connected -> "connected"
        AdSlot.ResultState.Disconnected -> "disconnected"
        // A missing result state gives "0", not an empty name.
        null -> "0"
    }
}
