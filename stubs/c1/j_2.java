// Compile-only stand-in for AndroidX Core's FontsContractCompat.FontInfo (obfuscated name); no app job reaches it.
package c1;

public class j_2 {
    public android.net.Uri a;
    public int c;
    public boolean d;
}
