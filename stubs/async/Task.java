// Compile-only stand-in for Google Play services' Task (obfuscated use: onSuccessTask); no app job reaches it.
package async;

public class Task {
    public TaskResult i(java.util.concurrent.Executor executor, Object continuation) {
        return null;
    }
}
