// Compile-only stand-in for ProfileInstaller's async Handler factory (obfuscated name); no app job reaches it.
package h2;

public class g_2 {
    public static android.os.Handler a(android.os.Looper looper) {
        return null;
    }
}
