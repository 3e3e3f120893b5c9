// Compile-only stand-in for AndroidX Core's LocaleListPlatformWrapper (obfuscated name); no app job reaches it.
package b1;

public class m_2 {
    public m_2(android.os.LocaleList localeList) {
    }

    public boolean isEmpty() {
        return true;
    }
}
