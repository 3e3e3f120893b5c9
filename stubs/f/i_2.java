// Compile-only stand-in for ProfileInstaller's write task (obfuscated name); no app job reaches it.
package f;

public class i_2 implements Runnable {
    public i_2(android.content.Context context, int kind) {
    }

    public void run() {
    }
}
