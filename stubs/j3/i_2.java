// Compile-only stand-in for WorkManager's SettableFuture (obfuscated name); no app job reaches it.
package j3;

public class i_2 {
    public Object b;

    public void k(Object result) {
    }

    public void m(Object future) {
    }

    public boolean cancel(boolean interrupt) {
        return false;
    }
}
