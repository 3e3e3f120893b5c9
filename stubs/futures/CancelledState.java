// Compile-only stand-in for AbstractFuture's Cancellation (invented name); no app job reaches it.
package futures;

public class CancelledState {
}
