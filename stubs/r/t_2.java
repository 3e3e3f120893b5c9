// Compile-only stand-in for AppCompat's AppCompatDelegate (obfuscated name); no app job reaches it.
package r;

public class t_2 {
    public static java.util.Set<java.lang.ref.WeakReference<t_2>> h;
    public static b1.j_2 d;
    public static boolean g;
}
