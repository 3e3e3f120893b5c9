// Compile-only stand-in for AndroidX Fragment's FragmentManager (obfuscated name); no app job reaches it.
package fragment;

public class k0_2 {
    public void L() {
    }
}
