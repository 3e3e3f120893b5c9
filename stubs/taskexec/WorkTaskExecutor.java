// Compile-only stand-in for WorkManager's TaskExecutor (invented name); no app job reaches it.
package taskexec;

public class WorkTaskExecutor {
    public coroutines.TaskDispatcher taskCoroutineDispatcher;
}
