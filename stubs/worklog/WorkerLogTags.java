// Compile-only stand-in for ConstraintTrackingWorker's log tag (invented name); no app job reaches it.
package worklog;

public class WorkerLogTags {
    public static String TAG;
}
