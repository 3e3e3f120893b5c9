// Compile-only stand-in for WorkManager's WorkSpec (under an app name); no app job reaches it.
package air.StrelkaSD.ApiCallbacks;

public class WorkSpec {
}
