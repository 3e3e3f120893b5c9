// Compile-only stand-in for ActivityRecreator's posted runnables (invented name); no app job reaches it.
package dispatch;

public class CallbackRunnable implements Runnable {
    public CallbackRunnable(Object first, Object second, int kind) {
    }

    public void run() {
    }
}
