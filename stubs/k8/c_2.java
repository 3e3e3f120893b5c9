// Compile-only stand-in for an AndroidX Core font-style scorer lambda (obfuscated name); no app job reaches it.
package k8;

public class c_2 implements z0.m_2 {
    public c_2(int kind, Object target) {
    }

    public int k(Object font) {
        return 0;
    }

    public boolean l(Object font) {
        return false;
    }
}
