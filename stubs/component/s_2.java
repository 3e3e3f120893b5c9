// Compile-only stand-in for a ComponentActivity internal (obfuscated androidx.activity name); no app job reaches it.
package component;

public class s_2 {
    public static void a(s_2 target) {
    }
}
