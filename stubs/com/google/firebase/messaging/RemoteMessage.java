// Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging), which can't be had here.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import meta.MessageMeta;

import push.NotificationPayload;

/**
 * A push message as its Bundle of extras: "from" is the sender, "google.sent_time" the send time,
 * "gcm.notification.*" keys make the notification part, and the other string entries outside
 * "gcm."/"google." are the data payload.
 */
public final class RemoteMessage {
    /** The message's extras. */
    public final Bundle data;
    /** The notification part; the receiving service parses it from data when it needs it. */
    public NotificationPayload notification;

    public RemoteMessage(Bundle bundle) {
        this.data = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> payload = new HashMap<>();
        for (String key : data.keySet()) {
            Object value = data.get(key);
            if (value instanceof String && !key.equals("from") && !key.startsWith("gcm.") && !key.startsWith("google.")) {
                payload.put(key, (String) value);
            }
        }
        return payload;
    }

    /** When the message was sent. */
    public MessageMeta getMeta() {
        return new MessageMeta(data.getLong("google.sent_time"));
    }
}
