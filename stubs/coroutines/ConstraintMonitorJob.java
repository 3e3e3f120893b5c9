// Compile-only stand-in for the Job of WorkManager's constraint listening (invented name); no app job reaches it.
package coroutines;

public class ConstraintMonitorJob extends CoroutineJob {
}
