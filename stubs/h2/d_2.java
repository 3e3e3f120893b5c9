// Compile-only stand-in for ProfileInstaller's ProfileInstaller (obfuscated name); no app job reaches it.
package h2;

public class d_2 {
    public static Object a_5;
    public static c_2 b;

    public static void p(android.content.Context context, Object executor, Object callback, boolean force) {
    }
}
