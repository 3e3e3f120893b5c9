// Compile-only stand-in for AndroidX Fragment's FragmentHostCallback (obfuscated name); no app job reaches it.
package fragment;

public class s_2 {
    public k0_2 g;
}
