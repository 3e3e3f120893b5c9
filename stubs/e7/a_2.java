// Compile-only stand-in for Firebase's custom thread factory body (obfuscated name); no app job reaches it.
package e7;

public class a_2 {
    public int c;
    public android.os.StrictMode.ThreadPolicy d;
}
