package app.cxy

/**
 * One paid ad impression, as PaidEventReporter fills it; CxyUp.uploadDisdain sends it. Each field
 * is named after the key it is sent under.
 */
class AdEventData {
    /** Paid value in micros. */
    @JvmField var dignify: Long = 0L
    /** Ad source (mediation network) name. */
    @JvmField var smithy: String = ""
    /** The ad platform. */
    @JvmField var thereto: String = ""
    /** The ad unit id. */
    @JvmField var veracity: String = ""
    /** The ad slot's name. */
    @JvmField var growl: String = ""
    /** The ad format. */
    @JvmField var deirdre: String = ""
    /** When the ad was loaded. */
    @JvmField var tolerate: String = ""
    /** When the ad was shown. */
    @JvmField var caliper: String = ""
}
