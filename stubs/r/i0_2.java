// Compile-only stand-in for AppCompat's AppCompatDelegateImpl (obfuscated name); no app job reaches it.
package r;

public class i0_2 extends t_2 {
    public android.content.Context l;
}
