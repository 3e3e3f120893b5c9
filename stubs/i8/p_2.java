// Compile-only stand-in for Firebase Messaging's blocking token source (obfuscated name); no app job reaches it.
package i8;

public class p_2 {
    public String a() {
        return null;
    }
}
