// Compile-only stand-in for Firebase Messaging's token store (obfuscated name); no app job reaches it.
package i8;

public class y_2 {
}
