// Compile-only stand-in for AndroidX Core's WindowInsetsCompat.BuilderImpl (invented name); no app job reaches it.
package insets;

public class InsetsBuilderImpl {
    public void setSystemWindowInsets(graphics.InsetValues values) {
    }
}
