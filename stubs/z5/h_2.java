// Compile-only stand-in for the Tasks API's TaskCompletionSource (obfuscated name); no app job reaches it.
package z5;

public class h_2 {
    public void b(Object result) {
    }

    public void a(Exception e) {
    }
}
