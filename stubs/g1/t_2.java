// Compile-only stand-in for AndroidX Core's AccessibilityViewCommand (obfuscated name); no app job reaches it.
package g1;

public interface t_2 {
    boolean e(android.view.View view);
}
