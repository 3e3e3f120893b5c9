// Compile-only stand-in for Kotlin's Intrinsics null checks (obfuscated name); no app job reaches it.
package xa;

public class h_2 {
    public static void k(Object value, String name) {
    }

    public static void j(Object value, String name) {
    }
}
