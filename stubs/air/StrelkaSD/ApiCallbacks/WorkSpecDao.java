// Compile-only stand-in for WorkManager's WorkSpecDao (under an app name); no app job reaches it.
package air.StrelkaSD.ApiCallbacks;

public class WorkSpecDao {
    public WorkSpec getWorkSpec(String id) {
        return null;
    }
}
