// Compile-only stand-in for kotlinx.serialization's SerializersModule (obfuscated name); no app job reaches it.
package fc;

public abstract class a_2 {
}
