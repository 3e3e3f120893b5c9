// Compile-only stand-in for Firebase components' OptionalProvider (obfuscated name); no app job reaches it.
package d7;

public class q_2 {
    public static Object d;
    public c8.a_2 a;
    public Object b;
}
