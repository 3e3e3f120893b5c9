// Compile-only stand-in for Firebase's Deferred.DeferredHandler (obfuscated name); no app job reaches it.
package c8;

public interface a_2 {
    void c(c_2 provider);
}
