package vpn

/**
 * One server entry. Equality covers the server fields only, so a copy of a server read from
 * another list (or one with its selected flag set) still matches it.
 */
data class VpnConfig @JvmOverloads constructor(
    val id: Int,
    val name: String = "",
    val host: String = "",
    val port: Int = 0,
    val country: String = "",
    val weight: Int = 1,
) {
    /** The "Auto" pseudo-entry: the best server is picked at connect time. */
    @JvmField
    var isDefault = false

    /** Highlighted in the server list. */
    @JvmField
    var selected = false
}
