// Compile-only stand-in for a font callback (obfuscated name); no app job reaches it.
package y0;

public class n_2 {
    public void k(android.graphics.Typeface typeface) {
    }
}
