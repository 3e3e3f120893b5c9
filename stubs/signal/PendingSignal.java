// Compile-only stand-in for a library's pending-change flag (invented name); no app job reaches it.
package signal;

public class PendingSignal {
    public interface Listener {
        void onChanged();
    }

    public Object lock;
    public boolean pending;
    public Listener listener;
}
