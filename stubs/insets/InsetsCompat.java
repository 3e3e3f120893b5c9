// Compile-only stand-in for AndroidX Core's WindowInsetsCompat (invented name); no app job reaches it.
package insets;

public class InsetsCompat {
    public InsetsCompat impl;

    public boolean isConsumed() {
        return false;
    }

    public int getLeft() {
        return 0;
    }

    public int getTop() {
        return 0;
    }

    public int getRight() {
        return 0;
    }

    public int getBottom() {
        return 0;
    }
}
