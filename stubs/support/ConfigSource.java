// Stand-in for Firebase Remote Config (FirebaseRemoteConfig.getInstance(), not served here): string
// values a test (or a try) sets with setString become active at the next refresh(), like fetched
// values at activate(); a key with no value reads as "" as in Firebase.
package support;

import java.util.HashMap;
import java.util.Map;

public final class ConfigSource {
    private static final ConfigSource INSTANCE = new ConfigSource();

    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    private ConfigSource() {
    }

    public static ConfigSource get() {
        return INSTANCE;
    }

    /** Sets a remote value as if fetched from the server; null removes it. */
    public synchronized void setString(String key, String value) {
        if (value == null) {
            fetched.remove(key);
        } else {
            fetched.put(key, value);
        }
    }

    /** Makes the fetched values the active ones. */
    public synchronized void refresh() {
        active.clear();
        active.putAll(fetched);
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        return value != null ? value : "";
    }
}
