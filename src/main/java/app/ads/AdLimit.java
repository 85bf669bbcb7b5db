package app.ads;

import androidx.lifecycle.l0_2;

import com.tencent.mmkv.MMKV;

import kotlin.ResultKt;

import org.json.JSONObject;

import kotlin.Result;

import stages.StageNames;

import kotlin.text.StringsKt;

public final class AdLimit {

    public final AdSlot adWz;

    public final boolean isLimited() {
        String referrer = MMKV.defaultMMKV().decodeString("installReferrer");
        if (referrer == null) {
            referrer = "";
        }
        String[] markers = {"youtubeads", "not set", "not%20set", "gclid", "fb4a"};
        boolean fromCampaign = false;
        int i9 = 0;
        while (true) {
            if (i9 >= 5) {
                break;
            } else if (StringsKt.contains(referrer, markers[i9], false)) {
                fromCampaign = true;
                break;
            } else {
                i9++;
            }
        }
        AdSlot adSlot = this.adWz;
        // Installs without a campaign referrer stay in review mode unless the config enables this slot.
        boolean reviewMode = false;
        if (!fromCampaign) {
            AdConfig.INSTANCE.getClass();
            Object obj;
            try {
                boolean d9;
                if (adSlot == AdSlot.rconnect) {
                    JSONObject showFor = AdConfig.getConfig().optJSONObject("showforrrs");
                    if (showFor == null) {
                        d9 = false;
                    } else {
                        JSONObject slotConfig = showFor.optJSONObject(adSlot.name());
                        if (slotConfig == null) {
                            d9 = false;
                        } else {
                            int stage = adSlot.modeB != null ? adSlot.modeB.ordinal() + 1 : 0;
                            String key = stage != 0 ? StageNames.nameOf(stage) : "connect";
                            d9 = slotConfig.optBoolean(key, false);
                        }
                    }
                } else {
                    JSONObject showFor = AdConfig.getConfig().optJSONObject("showforrrs");
                    d9 = showFor == null ? false : showFor.optBoolean(adSlot.name(), false);
                }
                obj = Boolean.valueOf(d9);
            } catch (Throwable th) {
                obj = ResultKt.createFailure(th);
            }
            reviewMode = !((Boolean) (obj instanceof Result.Failure ? Boolean.FALSE : obj)).booleanValue();
        }
        if (reviewMode) {
            l0_2.j(adSlot, (Boolean) null, "\u5ba1\u6838\u6a21\u5f0f\u4e0d\u663e\u793a");
            return true;
        }
        AdConfig.INSTANCE.getClass();
        if (AdConfig.getShowCount() >= AdConfig.getConfig().optInt("show", 30)) {
            l0_2.j(adSlot, (Boolean) null, "\u663e\u793a\u6b21\u6570\u4e0a\u9650 " + AdConfig.getShowStatus());
            return true;
        }
        if (AdConfig.getClickCount() >= AdConfig.getConfig().optInt("click", 5)) {
            l0_2.j(adSlot, (Boolean) null, "\u70b9\u51fb\u6b21\u6570\u4e0a\u9650 " + AdConfig.getClickStatus());
            return true;
        }
        return false;
    }

    public AdLimit(AdSlot adSlot) {
        this.adWz = adSlot;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdLimit)) {
            return false;
        }
        return this.adWz == ((AdLimit) obj).adWz;
    }

    @Override
    public final int hashCode() {
        return this.adWz.hashCode();
    }

    @Override
    public final String toString() {
        return "AdLimit(adWz=" + this.adWz + ")";
    }
}
