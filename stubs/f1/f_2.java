// Compile-only stand-in for AndroidX Core's ContentInfoCompat.Compat (obfuscated name); no app job reaches it.
package f1;

public interface f_2 {
    android.content.ClipData b();

    int n();

    android.view.ContentInfo o();

    int q();
}
