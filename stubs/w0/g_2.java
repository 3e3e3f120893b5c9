// Compile-only stand-in for AppCompat's stored-locales reader (obfuscated name); no app job reaches it.
package w0;

public class g_2 {
    public static String b(android.content.Context context) {
        return null;
    }
}
