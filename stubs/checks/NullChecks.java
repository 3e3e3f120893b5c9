// Compile-only stand-in for Kotlin's Intrinsics null checks (invented name); no app job reaches it.
package checks;

public class NullChecks {
    public static void checkParameterNotNull(Object value, String name) {
    }

    public static void checkValueNotNull(Object value, String name) {
    }

    public static void checkNotNull(Object value) {
    }
}
