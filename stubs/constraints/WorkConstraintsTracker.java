// Compile-only stand-in for WorkManager's WorkConstraintsTracker (invented name); no app job reaches it.
package constraints;

public class WorkConstraintsTracker {
    public WorkConstraintsTracker(trackers.TrackerSet trackers) {
    }

    public boolean areAllConstraintsMet(air.StrelkaSD.ApiCallbacks.WorkSpec spec) {
        return false;
    }
}
