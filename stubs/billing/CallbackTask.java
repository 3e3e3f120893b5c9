// Compile-only stand-in for a billing library's result delivery task (invented name); no app job reaches it.
package billing;

public class CallbackTask implements Runnable {
    public CallbackTask(Object owner, purchase.PurchaseCallback callback, Object purchases, int kind) {
    }

    public void run() {
    }
}
