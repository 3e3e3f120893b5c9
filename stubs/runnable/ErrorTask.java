// Compile-only stand-in for a billing library's error delivery task (invented name); no app job reaches it.
package runnable;

public class ErrorTask implements Runnable {
    public ErrorTask(Object owner, purchase.PurchaseCallback callback, int code, int kind) {
    }

    public void run() {
    }
}
