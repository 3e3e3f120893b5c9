// Compile-only stand-in for Google datatransport's Transformer; no app job reaches it.
package transport;

public interface PayloadTransformer {
    Object apply(Object obj);
}
