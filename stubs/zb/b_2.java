// Compile-only stand-in for kotlinx.serialization's SerializationStrategy (obfuscated name); no app job reaches it.
package zb;

public interface b_2 {
}
