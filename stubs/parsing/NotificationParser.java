// Stand-in for Firebase Cloud Messaging's notification-params parser (firebase-messaging, obfuscated name), which can't be had here.
package parsing;

import android.os.Bundle;

/**
 * Reads the notification part of a push message's extras: the "gcm.notification.*" keys.
 */
public final class NotificationParser {
    private final Bundle data;

    public NotificationParser(Bundle data) {
        this.data = data;
    }

    /** Whether the extras hold a notification part. */
    public static boolean isNotification(Bundle data) {
        for (String key : data.keySet()) {
            if (key.startsWith("gcm.notification.")) {
                return true;
            }
        }
        return false;
    }

    /** The notification value under name, e.g. "title"; null when absent. */
    public String getString(String name) {
        return data.getString("gcm.notification." + name);
    }
}
