// Compile-only stand-in for a Firebase scheduling capture holder (obfuscated name); no app job reaches it.
package q4;

public class s_2 {
    public Object c;
}
