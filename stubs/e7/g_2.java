// Compile-only stand-in for Firebase's DelegatingScheduledFuture completer (obfuscated name); no app job reaches it.
package e7;

public class g_2 {
    public static int j;

    public void j(Object result) {
    }

    public void k(Exception e) {
    }
}
