// Compile-only stand-in for ProfileInstaller's DiagnosticsCallback (obfuscated name); no app job reaches it.
package h2;

public interface c_2 {
    void c();

    void g(int code, Object data);
}
