package app.cxy

/** One paid ad impression, as PaidEventReporter fills it; CxyUp.uploadDisdain sends it. */
class AdEventData {
    /** Paid value in micros. */
    @JvmField var value: Long = 0L
    /** Ad source (mediation network) name. */
    @JvmField var source: String = ""
    @JvmField var platform: String = ""
    @JvmField var adId: String = ""
    /** The ad slot's name. */
    @JvmField var position: String = ""
    @JvmField var format: String = ""
    @JvmField var loadTime: String = ""
    @JvmField var showTime: String = ""
}
