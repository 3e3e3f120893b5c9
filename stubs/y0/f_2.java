// Compile-only stand-in for AndroidX Core's FontFamilyFilesResourceEntry (obfuscated name); no app job reaches it.
package y0;

public class f_2 {
    public g_2[] a;
}
