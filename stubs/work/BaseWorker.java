// Compile-only stand-in for WorkManager's ListenableWorker (invented name); no app job reaches it.
package work;

public class BaseWorker {
    public com.google.common.util.concurrent.ListenableFuture startWork() {
        return null;
    }
}
