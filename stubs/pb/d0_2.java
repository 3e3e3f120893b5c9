// Compile-only stand-in for AndroidX Core's TypefaceCompatUtil (obfuscated name); no app job reaches it.
package pb;

public class d0_2 {
    public static void d(java.io.Closeable closeable) {
    }

    public static java.io.File q(android.content.Context context) {
        return null;
    }

    public static boolean g(java.io.File file, java.io.InputStream inputStream) {
        return false;
    }

    public static boolean f(java.io.File file, android.content.res.Resources resources, int id) {
        return false;
    }
}
