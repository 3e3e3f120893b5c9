// Stand-in for Firebase Cloud Messaging's RemoteMessage.Notification (firebase-messaging, obfuscated name), which can't be had here.
package push;

import parsing.NotificationParser;

/**
 * The notification part of a push message.
 */
public final class NotificationPayload {
    public final String title;

    public NotificationPayload(NotificationParser parser) {
        this.title = parser.getString("title");
    }
}
