// Compile-only stand-in for Room's MultiInstanceInvalidationClient (obfuscated name); no app job reaches it.
package j2;

public class q_2 {
    public l_2 b;
}
