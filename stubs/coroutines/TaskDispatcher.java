// Compile-only stand-in for a Kotlin CoroutineDispatcher (invented name); no app job reaches it.
package coroutines;

public class TaskDispatcher {
}
