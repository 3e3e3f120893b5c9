// Compile-only stand-in for AndroidX Core's Insets (invented name); no app job reaches it.
package graphics;

public class InsetValues {
    public static InsetValues of(int left, int top, int right, int bottom) {
        return null;
    }
}
