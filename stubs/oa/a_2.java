// Compile-only stand-in for Kotlin's compareValues (obfuscated static holder); no app job reaches it.
package oa;

public class a_2 {
    public static int Y(Comparable first, Comparable second) {
        return 0;
    }
}
