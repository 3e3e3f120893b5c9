// Compile-only stand-in for WorkManager's SettableFuture (invented name); no app job reaches it.
package futures;

public class SettableFuture {
    public Object value;

    public void set(Object result) {
    }

    public void addListener(Runnable listener, java.util.concurrent.Executor executor) {
    }
}
