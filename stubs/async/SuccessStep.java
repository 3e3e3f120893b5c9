// Compile-only stand-in for Google Play services' SuccessContinuation (invented name); no app job reaches it.
package async;

public interface SuccessStep {
    TaskResult applyConsent(Object value);
}
