// Compile-only stand-in for Firebase components' LazySet (obfuscated name); no app job reaches it.
package d7;

public class p_2 {
    public java.util.Set a;
    public java.util.Set b;
}
