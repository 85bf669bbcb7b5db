package vpn

import android.content.Context
import com.redraspberry.delicious.R

/**
 * Display helper for a server entry: its flag and its name.
 */
object VpnConfigDisplay {
    /** The flag of the server's country; the Auto entry has its own icon. */
    @JvmStatic
    fun getIcon(config: VpnConfig): Int {
        if (config.isDefault) return R.drawable.flag_auto
        // Matched on the full country name as the server list writes it. Any other name, or none,
        // gets the unknown flag.
        return when (config.country) {
            "United States" -> R.drawable.flag_us
            "Japan" -> R.drawable.flag_jp
            else -> R.drawable.flag_unknown
        }
    }

    /**
     * The Auto entry's name comes from string resources, and servers keep their own name.
     */
    @JvmStatic
    fun getName(ctx: Context, config: VpnConfig): String =
        if (config.isDefault) ctx.getString(R.string.auto) else config.name
}
