/*
 * Holds one configured ad unit: its id, format type, placement type and priority, plus the state
 * filled in once that unit has loaded. The load callbacks set the matching ad object along with
 * loadTime, formattedTime and isTest. Equality and hashing cover only the configured fields, so an
 * entry keeps the same identity whether or not it has loaded.
 */
package app.ads;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;

import hashing.HashSteps;

import kotlin.jvm.internal.Intrinsics;

public final class AdIdInfo {

    public final String adId;

    public final String type;

    public final String placementType;
    public final int priority;

    public final String tag;
    public final boolean enabled;
    public final int weight;

    /**
     * Empty until a load callback stores DateFormatter.format(true); PaidEventReporter sends it as
     * the load time.
     */
    public String formattedTime;

    /**
     * Only the field matching the format gets set: adResponse for app-open, loadedAd for
     * interstitial, nativeAd for native. loadTime is shared by all three and drives isExpired.
     */
    public AppOpenAd adResponse;
    public long loadTime;

    public InterstitialAd loadedAd;

    public NativeAd nativeAd;
    public boolean isTest;

    @Override
    public final int hashCode() {
        // Combines the seven configured fields with the multiplier 31 in the same order that
        // equals compares them. The mutable loaded-ad fields are left out, so the hash stays
        // stable while an entry is loaded or shown.
        int hash = this.adId.hashCode() * 31;
        hash = HashSteps.combine(this.type, hash, 31);
        hash = (HashSteps.combine(this.placementType, hash, 31) + this.priority) * 31;
        hash = HashSteps.combine(this.tag, hash, 31);
        return (hash + (this.enabled ? 1 : 0)) * 31 + this.weight;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdIdInfo)) {
            return false;
        }
        AdIdInfo adIdInfo = (AdIdInfo) obj;
        if (!Intrinsics.areEqual(this.adId, adIdInfo.adId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, adIdInfo.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.placementType, adIdInfo.placementType)) {
            return false;
        }
        if (this.priority != adIdInfo.priority) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tag, adIdInfo.tag)) {
            return false;
        }
        if (this.enabled != adIdInfo.enabled) {
            return false;
        }
        return this.weight == adIdInfo.weight;
    }

    /**
     * tag, enabled and weight are fixed at "1", false and 2, so two entries built here differ only
     * by id, type, placement type or priority.
     */
    public AdIdInfo(int priority, String adId, String type, String placementType) {
        this.adId = adId;
        this.type = type;
        this.placementType = placementType;
        this.priority = priority;
        this.tag = "1";
        this.enabled = false;
        this.weight = 2;
        this.formattedTime = "";
    }

    @Override
    public final String toString() {
        // The labels swew, weq and wqeq stand for tag, enabled and weight in that order.
        return "AdIdInfo(id=" + this.adId + ", type=" + this.type + ", pt=" + this.placementType + ", pros="
                + this.priority + ", swew=" + this.tag + ", weq=" + this.enabled + ", wqeq=" + this.weight + ")";
    }

    /** Whether the entry has been cached longer than the configured cache time. */
    public final boolean isExpired() {
        return AdConfig.isCacheExpired(this.loadTime);
    }
}
