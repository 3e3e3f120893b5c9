// Compile-only stand-in for AndroidX CoordinatorLayout.LayoutParams (obfuscated name); no app job reaches it.
package u0;

public class d_2 extends android.view.ViewGroup.LayoutParams {
    public Object a_5;

    public d_2(int width, int height) {
        super(width, height);
    }
}
