// Compile-only stand-in for WorkManager's Logger (invented name); no app job reaches it.
package work;

public class Logger {
    public static Logger get() {
        return null;
    }

    public void a(String tag, String message) {
    }
}
