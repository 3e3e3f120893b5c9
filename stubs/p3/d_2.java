// Compile-only stand-in for datatransport's Priority (obfuscated name); no app job reaches it.
package p3;

public enum d_2 {
    HIGHEST
}
