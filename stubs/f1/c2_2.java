// Compile-only stand-in for AndroidX Core's WindowInsetsCompat (obfuscated name); no app job reaches it.
package f1;

public class c2_2 {
    public a2_2 a;

    public int d() {
        return 0;
    }
}
