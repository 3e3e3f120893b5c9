// Compile-only stand-in for AppCompat's LocaleManager API-33 helper (obfuscated name); no app job reaches it.
package r;

public class q_2 {
    public static android.os.LocaleList a(Object localeManager) {
        return null;
    }

    public static void b(Object localeManager, android.os.LocaleList locales) {
    }
}
