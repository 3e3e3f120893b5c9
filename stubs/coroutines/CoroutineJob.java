// Compile-only stand-in for a Kotlin coroutine Job (invented name); no app job reaches it.
package coroutines;

public class CoroutineJob {
    public void cancel(Object cause) {
    }
}
