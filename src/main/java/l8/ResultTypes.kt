package l8

import app.ads.AdSlot

/** The names of the rresult sub-modes (AdSlot.modeA). */
object ResultTypes {
    @JvmStatic
    fun nameOf(state: AdSlot.ResultState?): String = when (state) {
        AdSlot.ResultState.Connected -> "connected"
        AdSlot.ResultState.Disconnected -> "disconnected"
        null -> "0"
    }
}
