// Compile-only stand-in for a Google Mobile Ads timing callback (obfuscated name); no app job reaches it.
package g4;

public interface b_2 {
    void d(int code, long startTime);

    void m(long startTime, int code, String message);
}
