// Compile-only stand-in for FragmentStrictMode (obfuscated name); no app job reaches it.
package w1;

public class c_2 {
    public static b_2 a;
}
