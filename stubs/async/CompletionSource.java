// Compile-only stand-in for Google Play services' TaskCompletionSource (invented name); no app job reaches it.
package async;

public class CompletionSource {
    public void setResult(Object result) {
    }
}
