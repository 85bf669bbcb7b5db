package app.ads

import kotlinx.coroutines.Job

/**
 * An ad placement: its format, how it is shown, its live and test caches and load jobs, and the
 * sub-mode its screen sets before showing.
 */
enum class AdSlot(
    /** Ordinal order app open, interstitial, native, as AdLoader's cache check reads it. */
    @JvmField val format: Format,
    /** Ordinal order interstitial, native, app open, as showAdForState picks its task. */
    @JvmField val mode: Mode
) {
    /**
     * Each slot's Format and Mode name the same kind, because the cache is searched by format and
     * the show task is picked by mode.
     */
    rloading(Format.AppOpen, Mode.AppOpen),
    rhome(Format.Native, Mode.Native),
    rconnect(Format.Interstitial, Mode.Interstitial),
    rresult(Format.Native, Mode.Native),
    rping(Format.Interstitial, Mode.Interstitial);

    /**
     * Format and Mode list the same kinds in a different order, so their ordinals differ. For
     * example, AppOpen is 0 in Format and 2 in Mode.
     */
    enum class Format { AppOpen, Interstitial, Native }

    enum class Mode { Interstitial, Native, AppOpen }

    /**
     * Each enum entry is a single instance, so these caches, jobs and counters are shared by every
     * user of the slot.
     */
    @JvmField val cache: MutableList<AdIdInfo> = mutableListOf()
    @JvmField val testCache: MutableList<AdIdInfo> = mutableListOf()
    @JvmField var job: Job? = null
    @JvmField var testJob: Job? = null
    @JvmField var count: Int = 0

    /** The rconnect sub-modes, in the ordinal order the event suffixes read. */
    enum class ConnectStage { Connect, Disconnect, ResultBack }

    /** The rresult sub-modes, in the ordinal order the event suffixes read. */
    enum class ResultState { Connected, Disconnected }

    /** rconnect: connecting ad, disconnecting ad or result-back ad; null before any is set. */
    @JvmField var connectStage: ConnectStage? = null

    /** rresult: connected or not connected; null before the result screen sets it. */
    @JvmField var resultState: ResultState? = null

    /** When a native ad of this slot last made an impression. */
    @JvmField var lastShowTime: Long = 0L

    fun addCache(info: AdIdInfo, isTest: Boolean) {
        (if (isTest) testCache else cache).add(info)
    }

    /**
     * The first cached entry holding an ad of the given format ordinal (0 app open, 1 interstitial,
     * 2 native), from the live cache and, when withTest is true, then from the test cache.
     */
    fun findCachedAd(format: Int, withTest: Boolean): AdIdInfo? {
        // The + builds a new list, so the caches are not changed by the search, and live entries
        // come before test entries.
        val entries = if (withTest) cache + testCache else cache
        return entries.firstOrNull {
            when (format) {
                0 -> it.adResponse != null
                1 -> it.loadedAd != null
                2 -> it.nativeAd != null
                else -> false
            }
        }
    }

    /** Drops a used or failed entry from the cache it was loaded into. */
    fun removeAd(info: AdIdInfo, isTest: Boolean) {
        (if (isTest) testCache else cache).removeAll { it === info }
    }
}
