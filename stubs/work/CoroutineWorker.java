// Compile-only stand-in for WorkManager's CoroutineWorker (invented name, not on the class path); no app job reaches it.
package work;

public class CoroutineWorker {
    public futures.SettableFuture g;
    public coroutines.CoroutineJob f;
}
