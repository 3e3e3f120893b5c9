// Compile-only stand-in for a kotlinx.serialization serial descriptor class (obfuscated name); no app job reaches it.
package cc;

public class k1_2 {
}
