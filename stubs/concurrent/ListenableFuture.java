// Compile-only stand-in for Guava's ListenableFuture (invented name); no app job reaches it.
package concurrent;

public interface ListenableFuture {
    void addListener(Runnable listener, java.util.concurrent.Executor executor);
}
