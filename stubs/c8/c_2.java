// Compile-only stand-in for Firebase's inject Provider (obfuscated name); no app job reaches it.
package c8;

public interface c_2 {
    Object get();
}
