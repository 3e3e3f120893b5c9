// Compile-only stand-in for FragmentStrictMode's Policy (obfuscated name); no app job reaches it.
package w1;

public class b_2 {
}
