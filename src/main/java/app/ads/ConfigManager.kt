package app.ads

import com.tencent.mmkv.MMKV

/** The switch that turns test ads on (in a debuggable build): the stored "testAds" flag, off unless set. */
object ConfigManager {
    /**
     * The flag is read on each call, so a change to it applies at the next check.
     */
    @JvmStatic
    fun isTestEnabled(): Boolean = MMKV.defaultMMKV().decodeBool("testAds")
}
