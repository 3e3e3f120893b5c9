// Compile-only stand-in for the Google Mobile Ads debug-menu holder (obfuscated name); no app job reaches it.
package k4;

public class j_2 {
    public android.content.Context b;
}
