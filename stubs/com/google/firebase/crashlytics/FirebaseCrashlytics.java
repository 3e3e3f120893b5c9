// Stand-in for Firebase Crashlytics' FirebaseCrashlytics (firebase-crashlytics), which can't be had here.
package com.google.firebase.crashlytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the custom keys that a crash report carries. There is no report service here, so the keys
 * stay in memory and no report is sent.
 */
public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private final Map<String, String> customKeys = new HashMap<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** A later value for the same key replaces the earlier one. */
    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }
}
