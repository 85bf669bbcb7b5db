/*
 * Reads the ad settings as a JSON object from a remote config value, falling back to a built-in
 * encoded default and finally to an empty object, and answers limit and cache questions from it.
 * Stored show and click counts are kept in MMKV as a map per counter name, with each map read and
 * rewritten through CounterStore and looked up under CounterStore.currentKey(). getConfig is
 * called afresh by every other method here, so no parsed config is kept between calls. The status
 * strings pair a stored count with its configured limit, and isCacheExpired compares a load time
 * against the configured cache length in seconds.
 */
package app.ads;

import app.startup.CounterStore;

import com.tencent.mmkv.MMKV;

import kotlin.ResultKt;

import java.util.Map;

import org.json.JSONObject;

import kotlin.Result;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class AdConfig {
    public static final AdConfig INSTANCE = new AdConfig();

    /**
     * Returns a JSONObject on every path and never throws. The local holds either a parsed
     * JSONObject or a Kotlin Result.Failure wrapping whatever was thrown, and the checks below
     * pick the next fallback.
     */
    public static JSONObject getConfig() {
        Object config;
        try {
            // activate() only starts applying fetched values and is not awaited, so getString
            // reads the values already active; a newly fetched config may only show on a later
            // call.
            FirebaseRemoteConfig.getInstance().activate();
            String str = FirebaseRemoteConfig.getInstance().getString("ras_ad_con_cacheb_app_open");
            // A key with no remote value reads as an empty string, so the built-in default is used
            // in that case.
            if (str.length() == 0) {
                str = "ewogICAgInNob3ciOiAzMCwKICAgICJjbGljayI6IDUsCiAgICAiY2FjaGUiOiAzMDAwLAogICAgInNob3dmb3JycnMiOiB7CiAgICAgICAgInJsb2FkaW5nIjogdHJ1ZSwKICAgICAgICAicmhvbWUiOiBmYWxzZSwKICAgICAgICAicnJlc3VsdCI6IHRydWUsCiAgICAgICAgInJwaW5nIjogZmFsc2UsCiAgICAgICAgInJjb25uZWN0IjogewogICAgICAgICAgICAiY29ubmVjdCI6IGZhbHNlLAogICAgICAgICAgICAiZGlzY29ubmVjdCI6IGZhbHNlLAogICAgICAgICAgICAicmVzdWx0YmFjayI6IGZhbHNlCiAgICAgICAgfSwKICAgICAgICAiaXNDbGlja09ubHlCdG4iOiBmYWxzZQogICAgfSwKICAgICJwb3NpdGlvbkluZm8iOiB7CiAgICAgICAgInJsb2FkaW5nIjogWwogICAgICAgICAgICB7CiAgICAgICAgICAgICAgICAiaWQiOiAiY2EtYXBwLXB1Yi0xOTcwNDM3NDg3MTg5ODQxLzQ3OTc4MjYzMzgiLAogICAgICAgICAgICAgICAgInR5cGUiOiAiYXBwX29wZW4iLAogICAgICAgICAgICAgICAgInB0IjogImFkbW9iIiwKICAgICAgICAgICAgICAgICJwcm9zIjogMgogICAgICAgICAgICB9CiAgICAgICAgXSwKICAgICAgICAicmhvbWUiOiBbCiAgICAgICAgICAgIHsKICAgICAgICAgICAgICAgICJpZCI6ICJjYS1hcHAtcHViLTE5NzA0Mzc0ODcxODk4NDEvNzE2MTA5ODk3MSIsCiAgICAgICAgICAgICAgICAidHlwZSI6ICJuYXRpdmUiLAogICAgICAgICAgICAgICAgInB0IjogImFkbW9iIiwKICAgICAgICAgICAgICAgICJwcm9zIjogMQogICAgICAgICAgICB9CiAgICAgICAgXSwKICAgICAgICAicnJlc3VsdCI6IFsKICAgICAgICAgICAgewogICAgICAgICAgICAgICAgImlkIjogImNhLWFwcC1wdWItMTk3MDQzNzQ4NzE4OTg0MS85MzkwNTI1MTE4IiwKICAgICAgICAgICAgICAgICJ0eXBlIjogIm5hdGl2ZSIsCiAgICAgICAgICAgICAgICAicHQiOiAiYWRtb2IiLAogICAgICAgICAgICAgICAgInByb3MiOiAxCiAgICAgICAgICAgIH0KICAgICAgICBdLAogICAgICAgICJyY29ubmVjdCI6IFsKICAgICAgICAgICAgewogICAgICAgICAgICAgICAgImlkIjogImNhLWFwcC1wdWItMTk3MDQzNzQ4NzE4OTg0MS83MTY3Njg2NDUzIiwKICAgICAgICAgICAgICAgICJ0eXBlIjogImludGVyc3RpdGlhbCIsCiAgICAgICAgICAgICAgICAicHQiOiAiYWRtb2IiLAogICAgICAgICAgICAgICAgInByb3MiOiAyCiAgICAgICAgICAgIH0KICAgICAgICBdLAogICAgICAgICJycGluZyI6IFsKICAgICAgICAgICAgewogICAgICAgICAgICAgICAgImlkIjogImNhLWFwcC1wdWItMTk3MDQzNzQ4NzE4OTg0MS84NTAyMzI5NzE5IiwKICAgICAgICAgICAgICAgICJ0eXBlIjogImludGVyc3RpdGlhbCIsCiAgICAgICAgICAgICAgICAicHQiOiAiYWRtb2IiLAogICAgICAgICAgICAgICAgInByb3MiOiAyCiAgICAgICAgICAgIH0KICAgICAgICBdCiAgICB9Cn0=";
            }
            // Failures from both CounterStore.decode and JSON parsing land in the catch, so a
            // malformed remote value also falls through to the default.
            config = new JSONObject(CounterStore.decode(str));
        } catch (Throwable th) {
            config = ResultKt.createFailure(th);
        }
        // The remote config could not be read or parsed: use the built-in defaults instead.
        if (config instanceof Result.Failure) {
            try {
                // The built-in default is decoded again here, because the remote value may have
                // been non-empty yet unparseable.
                config = new JSONObject(CounterStore.decode("ewogICAgInNob3ciOiAzMCwKICAgICJjbGljayI6IDUsCiAgICAiY2FjaGUiOiAzMDAwLAogICAgInNob3dmb3JycnMiOiB7CiAgICAgICAgInJsb2FkaW5nIjogdHJ1ZSwKICAgICAgICAicmhvbWUiOiBmYWxzZSwKICAgICAgICAicnJlc3VsdCI6IHRydWUsCiAgICAgICAgInJwaW5nIjogZmFsc2UsCiAgICAgICAgInJjb25uZWN0IjogewogICAgICAgICAgICAiY29ubmVjdCI6IGZhbHNlLAogICAgICAgICAgICAiZGlzY29ubmVjdCI6IGZhbHNlLAogICAgICAgICAgICAicmVzdWx0YmFjayI6IGZhbHNlCiAgICAgICAgfSwKICAgICAgICAiaXNDbGlja09ubHlCdG4iOiBmYWxzZQogICAgfSwKICAgICJwb3NpdGlvbkluZm8iOiB7CiAgICAgICAgInJsb2FkaW5nIjogWwogICAgICAgICAgICB7CiAgICAgICAgICAgICAgICAiaWQiOiAiY2EtYXBwLXB1Yi0xOTcwNDM3NDg3MTg5ODQxLzQ3OTc4MjYzMzgiLAogICAgICAgICAgICAgICAgInR5cGUiOiAiYXBwX29wZW4iLAogICAgICAgICAgICAgICAgInB0IjogImFkbW9iIiwKICAgICAgICAgICAgICAgICJwcm9zIjogMgogICAgICAgICAgICB9CiAgICAgICAgXSwKICAgICAgICAicmhvbWUiOiBbCiAgICAgICAgICAgIHsKICAgICAgICAgICAgICAgICJpZCI6ICJjYS1hcHAtcHViLTE5NzA0Mzc0ODcxODk4NDEvNzE2MTA5ODk3MSIsCiAgICAgICAgICAgICAgICAidHlwZSI6ICJuYXRpdmUiLAogICAgICAgICAgICAgICAgInB0IjogImFkbW9iIiwKICAgICAgICAgICAgICAgICJwcm9zIjogMQogICAgICAgICAgICB9CiAgICAgICAgXSwKICAgICAgICAicnJlc3VsdCI6IFsKICAgICAgICAgICAgewogICAgICAgICAgICAgICAgImlkIjogImNhLWFwcC1wdWItMTk3MDQzNzQ4NzE4OTg0MS85MzkwNTI1MTE4IiwKICAgICAgICAgICAgICAgICJ0eXBlIjogIm5hdGl2ZSIsCiAgICAgICAgICAgICAgICAicHQiOiAiYWRtb2IiLAogICAgICAgICAgICAgICAgInByb3MiOiAxCiAgICAgICAgICAgIH0KICAgICAgICBdLAogICAgICAgICJyY29ubmVjdCI6IFsKICAgICAgICAgICAgewogICAgICAgICAgICAgICAgImlkIjogImNhLWFwcC1wdWItMTk3MDQzNzQ4NzE4OTg0MS83MTY3Njg2NDUzIiwKICAgICAgICAgICAgICAgICJ0eXBlIjogImludGVyc3RpdGlhbCIsCiAgICAgICAgICAgICAgICAicHQiOiAiYWRtb2IiLAogICAgICAgICAgICAgICAgInByb3MiOiAyCiAgICAgICAgICAgIH0KICAgICAgICBdLAogICAgICAgICJycGluZyI6IFsKICAgICAgICAgICAgewogICAgICAgICAgICAgICAgImlkIjogImNhLWFwcC1wdWItMTk3MDQzNzQ4NzE4OTg0MS84NTAyMzI5NzE5IiwKICAgICAgICAgICAgICAgICJ0eXBlIjogImludGVyc3RpdGlhbCIsCiAgICAgICAgICAgICAgICAicHQiOiAiYWRtb2IiLAogICAgICAgICAgICAgICAgInByb3MiOiAyCiAgICAgICAgICAgIH0KICAgICAgICBdCiAgICB9Cn0="));
            } catch (Throwable th2) {
                config = ResultKt.createFailure(th2);
            }
            // An empty object is the last resort, so the cast below cannot fail and callers fall
            // back to their optInt defaults.
            Object obj2 = new JSONObject();
            if (config instanceof Result.Failure) {
                config = obj2;
            }
        }
        return (JSONObject) config;
    }

    /**
     * Formats the stored count over the limit. For example, 3 recorded clicks and no "click" key
     * give "3/5".
     */
    public static String getClickStatus() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClickCount());
        sb.append("/");
        sb.append(getConfig().optInt("click", 5));
        return sb.toString();
    }

    public static String getShowStatus() {
        StringBuilder sb = new StringBuilder();
        sb.append(getShowCount());
        sb.append("/");
        sb.append(getConfig().optInt("show", 30));
        return sb.toString();
    }

    /**
     * The "cache" value is in seconds. The default 3000 becomes 3,000,000 ms, which is 50 minutes.
     * Math.abs makes a load time in the future count the same as one in the past, and a loadTime
     * of 0 is always expired.
     */
    public static boolean isCacheExpired(long loadTime) {
        return Math.abs(System.currentTimeMillis() - loadTime) >= ((long) (getConfig().optInt("cache", 3000) * 1000));
    }

    public static int getClickCount() {
        return getCount("currentClickCount");
    }

    public static int getShowCount() {
        return getCount("currentShowCount");
    }

    /**
     * Returns the count stored under the current key, or 0. When that entry is missing or zero,
     * the whole map for this counter is cleared and the stored value is written as null, which
     * drops entries kept under any other key.
     */
    public static int getCount(String key) {
        Map counts = CounterStore.readCounts(MMKV.defaultMMKV(), key);
        Integer num = (Integer) counts.get(CounterStore.currentKey());
        // No count stored under the current key: drop the stale entries.
        if ((num != null ? num.intValue() : 0) == 0) {
            counts.clear();
            CounterStore.writeCounts(MMKV.defaultMMKV(), key, null);
        }
        // Read again after the possible clear, so the result is 0 whenever the map was reset.
        Integer num2 = (Integer) counts.get(CounterStore.currentKey());
        return num2 != null ? num2.intValue() : 0;
    }
}
