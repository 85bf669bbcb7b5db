/*
 * Decides whether one ad slot must be suppressed: isLimited returns true to block and logs the
 * reason. Installs whose stored install referrer lacks every campaign marker are blocked unless
 * the remote "showforrrs" settings enable the slot. All installs are also blocked once the stored
 * show or click count reaches its configured limit. The checks run in the order referrer/config,
 * then shows, then clicks, and the first one that blocks wins.
 */
package app.ads;

import com.tencent.mmkv.MMKV;

import kotlin.ResultKt;

import org.json.JSONObject;

import kotlin.Result;

import stages.StageNames;

import kotlin.text.StringsKt;

public final class AdLimit {

    public final AdSlot slot;

    public final boolean isLimited() {
        // A missing referrer becomes an empty string, which matches no marker and so counts as not
        // from a campaign.
        String referrer = MMKV.defaultMMKV().decodeString("installReferrer");
        if (referrer == null) {
            referrer = "";
        }
        // Each marker is a case-sensitive substring test; for example, a referrer containing
        // "gclid=abc" sets fromCampaign.
        String[] markers = {"youtubeads", "not set", "not%20set", "gclid", "fb4a"};
        boolean fromCampaign = false;
        int i = 0;
        while (true) {
            // 5 is the length of markers.
            if (i >= 5) {
                break;
            } else if (StringsKt.contains(referrer, markers[i], false)) {
                fromCampaign = true;
                break;
            } else {
                i++;
            }
        }
        AdSlot adSlot = this.slot;
        // Installs without a campaign referrer stay in review mode unless the config enables this slot.
        boolean reviewMode = false;
        if (!fromCampaign) {
            Object result;
            try {
                boolean enabled;
                // The rconnect setting is a nested object. Its key comes from connectStage: null
                // reads "connect", otherwise StageNames.nameOf(ordinal + 1) is used, so ordinal 0
                // looks up nameOf(1).
                if (adSlot == AdSlot.rconnect) {
                    JSONObject showFor = AdConfig.getConfig().optJSONObject("showforrrs");
                    if (showFor == null) {
                        enabled = false;
                    } else {
                        JSONObject slotConfig = showFor.optJSONObject(adSlot.name());
                        if (slotConfig == null) {
                            enabled = false;
                        } else {
                            int stage = adSlot.connectStage != null ? adSlot.connectStage.ordinal() + 1 : 0;
                            String key = stage != 0 ? StageNames.nameOf(stage) : "connect";
                            enabled = slotConfig.optBoolean(key, false);
                        }
                    }
                } else {
                    JSONObject showFor = AdConfig.getConfig().optJSONObject("showforrrs");
                    // Every other slot reads a plain boolean stored under the slot's enum name,
                    // defaulting to false.
                    enabled = showFor == null ? false : showFor.optBoolean(adSlot.name(), false);
                }
                result = Boolean.valueOf(enabled);
            } catch (Throwable th) {
                result = ResultKt.createFailure(th);
            }
            // An exception while reading the config counts as disabled, so a non-campaign install
            // is then blocked.
            reviewMode = !((Boolean) (result instanceof Result.Failure ? Boolean.FALSE : result)).booleanValue();
        }
        if (reviewMode) {
            AdHelper.log(adSlot, (Boolean) null, "\u5ba1\u6838\u6a21\u5f0f\u4e0d\u663e\u793a");
            return true;
        }
        // The show limit defaults to 30: with 30 shows recorded, 30 >= 30 blocks. The click limit,
        // checked next, defaults to 5.
        if (AdConfig.getShowCount() >= AdConfig.getConfig().optInt("show", 30)) {
            AdHelper.log(adSlot, (Boolean) null, "\u663e\u793a\u6b21\u6570\u4e0a\u9650 " + AdConfig.getShowStatus());
            return true;
        }
        if (AdConfig.getClickCount() >= AdConfig.getConfig().optInt("click", 5)) {
            AdHelper.log(adSlot, (Boolean) null, "\u70b9\u51fb\u6b21\u6570\u4e0a\u9650 " + AdConfig.getClickStatus());
            return true;
        }
        return false;
    }

    public AdLimit(AdSlot adSlot) {
        this.slot = adSlot;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdLimit)) {
            return false;
        }
        return this.slot == ((AdLimit) obj).slot;
    }

    @Override
    public final int hashCode() {
        return this.slot.hashCode();
    }

    @Override
    public final String toString() {
        return "AdLimit(slot=" + this.slot + ")";
    }
}
