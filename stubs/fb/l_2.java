// Compile-only stand-in for Kotlin's Function1 (obfuscated name); no app job reaches it.
package fb;

public interface l_2 {
    Object invoke(Object value);
}
