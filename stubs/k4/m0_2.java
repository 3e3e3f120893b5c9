// Compile-only stand-in for a Google Mobile Ads URI helper (obfuscated name); no app job reaches it.
package k4;

public class m0_2 {
    public static void p(android.content.Context context, android.net.Uri uri) {
    }
}
