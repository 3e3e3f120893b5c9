// Compile-only stand-in for Google Play services' Task as a result (invented name); no app job reaches it.
package async;

public class TaskResult {
    public static TaskResult completedTask(Object result) {
        return null;
    }
}
