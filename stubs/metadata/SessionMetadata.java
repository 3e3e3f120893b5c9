// Compile-only stand-in for Crashlytics' UserMetadata (invented name); no app job reaches it.
package metadata;

public class SessionMetadata {
    public Object store;
    public Object sessionId;
}
