// Compile-only stand-in for WorkManager's WorkDatabase (invented name); no app job reaches it.
package workimpl;

public class WorkDatabase {
    public air.StrelkaSD.ApiCallbacks.WorkSpecDao workSpecDao() {
        return null;
    }
}
