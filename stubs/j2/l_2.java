// Compile-only stand-in for Room's InvalidationTracker (obfuscated name); no app job reaches it.
package j2;

public class l_2 {
    public Iterable j;
}
