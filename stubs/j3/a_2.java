// Compile-only stand-in for AbstractFuture's Cancellation (obfuscated name); no app job reaches it.
package j3;

public class a_2 {
}
