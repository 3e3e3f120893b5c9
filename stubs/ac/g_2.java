// Compile-only stand-in for kotlinx.serialization's SerialDescriptor (obfuscated name); no app job reaches it.
package ac;

public interface g_2 {
}
