// Compile-only stand-in for Crashlytics' uncaught exception handler (obfuscated name); no app job reaches it.
package j7;

public class s_2 {
    public java.util.concurrent.atomic.AtomicBoolean e;
}
