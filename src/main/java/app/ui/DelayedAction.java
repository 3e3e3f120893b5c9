package app.ui;

/**
 * A step run a little after the action that posts it. Kind 1 follows the notification's stop
 * action: with the radar stopped, it ends the process, as a Bluetooth disconnect does.
 */
public final class DelayedAction implements Runnable {

    public final int kind;

    public DelayedAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            System.exit(0);
        }
    }
}
