// Compile-only stand-in for WorkManager's WorkManagerImpl (invented name); no app job reaches it.
package workimpl;

public class WorkManagerImpl {
    public WorkDatabase workDatabase;
    public trackers.TrackerSet trackers;
    public Object workTaskExecutor;

    public static WorkManagerImpl getInstance(android.content.Context context) {
        return null;
    }
}
