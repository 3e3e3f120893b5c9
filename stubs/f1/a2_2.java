// Compile-only stand-in for AndroidX Core's WindowInsetsCompat.Impl (obfuscated name); no app job reaches it.
package f1;

public class a2_2 {
    public boolean m() {
        return false;
    }
}
