// Compile-only stand-in for AndroidX Core's OnApplyWindowInsetsListener (invented name); no app job reaches it.
package insets;

public interface OnApplyInsetsListener {
    InsetsCompat onApplyWindowInsets(android.view.View view, InsetsCompat insets);
}
