// Compile-only stand-in for WorkManager's Result.Retry (invented name); no app job reaches it.
package work;

public class RetryResult {
}
