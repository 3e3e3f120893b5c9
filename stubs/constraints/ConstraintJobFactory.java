// Compile-only stand-in for WorkManager's constraint listening (invented name); no app job reaches it.
package constraints;

public class ConstraintJobFactory {
    public static coroutines.ConstraintMonitorJob listen(WorkConstraintsTracker tracker, air.StrelkaSD.ApiCallbacks.WorkSpec spec, coroutines.TaskDispatcher dispatcher, Object listener) {
        return null;
    }
}
