// Compile-only stand-in for WorkManager's CoroutineWorker (WorkManager is not on the class path); no app job reaches it.
package androidx.work;

public class CoroutineWorker {
    public futures.SettableFuture g;
    public coroutines.CoroutineJob f;
}
