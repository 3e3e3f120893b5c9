// Compile-only stand-in for AndroidX CoordinatorLayout's inset fields (not public in the library); no app job reaches it.
package u0;

public abstract class CoordinatorLayout extends android.view.ViewGroup {
    public f1.c2_2 o;
    public boolean p;

    public CoordinatorLayout(android.content.Context context) {
        super(context);
    }
}
