// Stand-in for Firebase Cloud Messaging's message metadata (firebase-messaging, obfuscated name), which can't be had here.
package meta;

/**
 * A push message's metadata: its send time.
 */
public final class MessageMeta {
    /** Send time in epoch ms, 0 when the message carries none. */
    public final long timestamp;

    public MessageMeta(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "MessageMeta{timestamp=" + timestamp + "}";
    }
}
