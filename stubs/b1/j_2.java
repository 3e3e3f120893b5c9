// Compile-only stand-in for AndroidX Core's LocaleListCompat (obfuscated name); no app job reaches it.
package b1;

public class j_2 {
    public static j_2 b;
    public m_2 a;

    public j_2(m_2 locales) {
    }
}
