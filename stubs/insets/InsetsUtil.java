// Compile-only stand-in for AndroidX Core's ViewCompat insets helpers (invented name); no app job reaches it.
package insets;

public class InsetsUtil {
    public static InsetsCompat applyInsets(android.view.View view, InsetsCompat insets) {
        return insets;
    }

    public static InsetsCompat dispatchInsets(android.view.View view, InsetsCompat insets) {
        return insets;
    }
}
