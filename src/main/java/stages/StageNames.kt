package stages

/**
 * The names of the rconnect sub-modes (AdSlot.connectStage, as ordinal + 1), the keys under
 * showforrrs.rconnect.
 */
object StageNames {
    /**
     * 0, or any number past 3, falls back to its digits as text.
     */
    @JvmStatic
    fun nameOf(stage: Int): String = when (stage) {
        1 -> "connect"
        2 -> "disconnect"
        3 -> "resultback"
        else -> stage.toString()
    }
}
