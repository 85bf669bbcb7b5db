// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase is not served here):
// string values a test (or a try) sets with setString, a member of the stand-in only, stand for
// fetched values and become active at the next activate(); a key with no value reads as "" as in
// Firebase.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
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
    public synchronized void activate() {
        // Returns nothing, while Firebase's activate() returns a Task.
        active.clear();
        active.putAll(fetched);
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        return value != null ? value : "";
    }
}
