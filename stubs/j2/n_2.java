// Compile-only stand-in for Room's InvalidationTracker.Observer (obfuscated name); no app job reaches it.
package j2;

public class n_2 {
    public boolean isRemote() {
        return false;
    }
}
