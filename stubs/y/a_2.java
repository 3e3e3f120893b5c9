// Compile-only stand-in for an AndroidX executor (obfuscated name); no app job reaches it.
package y;

public class a_2 {
    public a_2(int kind) {
    }
}
