// Compile-only stand-in for Guava's ListenableFuture (obfuscated name); no app job reaches it.
package x6;

public interface a_2 extends java.util.concurrent.Future {
}
