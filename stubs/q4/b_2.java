// Compile-only stand-in for a Google Mobile Ads signal loader (obfuscated name); no app job reaches it.
package q4;

public class b_2 {
    public Object d;
    public b_2 N;

    public b_2 Z3(Object context, Object a, String format, Object b, Object c) {
        return null;
    }

    public Object d() {
        return null;
    }
}
