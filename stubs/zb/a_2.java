// Compile-only stand-in for kotlinx.serialization's DeserializationStrategy (obfuscated name); no app job reaches it.
package zb;

public interface a_2 {
}
