// Compile-only stand-in for an AndroidX Core WindowInsetsCompat builder (obfuscated name); no app job reaches it.
package f1;

public class s1_2 extends u1_2 {
    public s1_2() {
    }

    public s1_2(c2_2 insets) {
    }
}
