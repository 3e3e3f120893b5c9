// Compile-only stand-in for WorkManager's WorkForegroundRunnable (obfuscated name); no app job reaches it.
package i3;

public class s_2 {
    public static class Worker {
        public com.google.common.util.concurrent.ListenableFuture getForegroundInfoAsync() {
            return null;
        }
    }

    public j3.i_2 b;
    public Worker e;
}
