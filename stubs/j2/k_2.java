// Compile-only stand-in for Room's ObserverWrapper (obfuscated name); no app job reaches it.
package j2;

public class k_2 {
    public void notifyByTableNames(String[] tables) {
    }
}
