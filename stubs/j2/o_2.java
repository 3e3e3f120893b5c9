// Compile-only stand-in for a Room internal (obfuscated name); no app job reaches it.
package j2;

public class o_2 {
    public static int c;
}
