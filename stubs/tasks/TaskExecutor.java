// Compile-only stand-in for a library's task executor (invented name); no app job reaches it.
package tasks;

public interface TaskExecutor {
    void execute(Runnable runnable);
}
