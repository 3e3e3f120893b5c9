// Compile-only stand-in for AndroidX Core's TypefaceCompat (obfuscated name); no app job reaches it.
package z0;

public class g_2 {
    public static g_2 a;
    public static g_2 b;

    public static String b(android.content.res.Resources resources, int id, String path, int cookie, int style) {
        return null;
    }

    public android.graphics.Typeface createFromResources(android.content.Context context, android.content.res.Resources resources, int id, String path, int style) {
        return null;
    }

    public void c(String key, android.graphics.Typeface typeface) {
    }
}
