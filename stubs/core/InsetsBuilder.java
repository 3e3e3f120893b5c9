// Compile-only stand-in for AndroidX Core's WindowInsetsCompat.Builder (invented name); no app job reaches it.
package core;

public class InsetsBuilder {
    public Object impl;

    public InsetsBuilder(insets.InsetsCompat insets) {
    }

    public insets.InsetsCompat build() {
        return null;
    }
}
