// Compile-only stand-in for FragmentStrictMode's Violation (obfuscated name); no app job reaches it.
package w1;

public class e_2 extends RuntimeException {
}
