// Compile-only stand-in for WorkManager's WorkerFactory (invented name); no app job reaches it.
package work;

public class WorkerFactory {
    public BaseWorker a(android.content.Context context, String className, Object parameters) {
        return null;
    }
}
