// Compile-only stand-in for WorkManager's Result.Failure (invented name); no app job reaches it.
package work;

public class FailureResult {
}
