// Compile-only stand-in for AndroidX Core's OnApplyWindowInsetsListener (obfuscated name); no app job reaches it.
package f1;

public interface x_2 {
    c2_2 j(android.view.View view, c2_2 insets);
}
