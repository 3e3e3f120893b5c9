// Compile-only stand-in for a library's session controller (invented name); no app job reaches it.
package session;

public class SessionController {
    public static Object LOCK;

    public void refresh(boolean force) {
    }
}
