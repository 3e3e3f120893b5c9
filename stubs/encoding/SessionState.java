// Compile-only stand-in for a Firebase class read only for its class initialization; no app job reaches it.
package encoding;

public final class SessionState {
    public static final Object SHARED = null;
}
