// Compile-only stand-in for AndroidX Core's ViewCompat (obfuscated name); no app job reaches it.
package f1;

public class z0_2 {
    public static java.util.WeakHashMap a;
}
