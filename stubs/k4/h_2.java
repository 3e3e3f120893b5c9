// Compile-only stand-in for a Google Mobile Ads debug-menu action (obfuscated name); no app job reaches it.
package k4;

public class h_2 {
    public void b() {
    }
}
