// Compile-only stand-in for a serial executor (obfuscated name); no app job reaches it.
package r;

public class r_2 {
    public void b() {
    }
}
