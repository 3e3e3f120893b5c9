// Compile-only stand-in for AndroidX Core's font StyleExtractor (obfuscated name); no app job reaches it.
package z0;

public interface m_2 {
    int k(Object font);

    boolean l(Object font);
}
