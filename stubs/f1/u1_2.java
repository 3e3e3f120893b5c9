// Compile-only stand-in for AndroidX Core's WindowInsetsCompat.BuilderImpl (obfuscated name); no app job reaches it.
package f1;

public class u1_2 {
    public c2_2 b() {
        return null;
    }
}
