// Compile-only stand-in for a direct executor (obfuscated name); no app job reaches it.
package r;

public class s_2 implements java.util.concurrent.Executor {
    public s_2(int kind) {
    }

    public void execute(Runnable command) {
    }
}
