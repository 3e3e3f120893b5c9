// Compile-only stand-in for AndroidX Core's TypefaceCompatUtil (obfuscated name); no app job reaches it.
// o(File) stands in for Kotlin's kotlin.io.FilesKt.readText, which R8 moved here; DataBaseTask's
// load calls it, and it reads through the real Kotlin standard library.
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

    /** The whole file as UTF-8 text. */
    public static String o(java.io.File file) {
        return kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8);
    }
}
