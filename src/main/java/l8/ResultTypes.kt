package l8

/** The names of the rresult sub-modes (AdSlot.resultType). */
object ResultTypes {
    @JvmStatic
    fun nameOf(type: Int): String = when (type) {
        1 -> "connected"
        2 -> "disconnected"
        else -> type.toString()
    }
}
