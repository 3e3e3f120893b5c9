// Compile-only stand-in for AppCompat's LocaleList API-24 helper (obfuscated name); no app job reaches it.
package r;

public class p_2 {
    public static android.os.LocaleList a(String tags) {
        return null;
    }
}
