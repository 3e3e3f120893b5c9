// Compile-only stand-in for a Google Mobile Ads reporter (obfuscated name); no app job reaches it.
package h4;

public class f_2 {
    public f_2 i;

    public void c(int code, long duration) {
    }

    public void d(int code, long duration, Object a, Object b, String message) {
    }
}
