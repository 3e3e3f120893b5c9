// Compile-only stand-in for a WorkManager listener Runnable (under an app name; the same kind 17 as DataBaseTask); no app job reaches it.
package air.StrelkaSD.DataBase;

public class ActionRunnable implements Runnable {
    public ActionRunnable(Object target, int kind, Object argument) {
    }

    public void run() {
    }
}
