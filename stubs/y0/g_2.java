// Compile-only stand-in for AndroidX Core's FontFileResourceEntry (obfuscated name); no app job reaches it.
package y0;

public class g_2 {
    public String a;
    public int f;
}
