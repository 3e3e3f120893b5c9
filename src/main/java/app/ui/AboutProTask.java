package app.ui;

import air.StrelkaSD.AboutProActivity;

/**
 * ActivityRunnable under the name TaggedCallback posts it by (kind 0: the Pro screen's ready state).
 */
public final class AboutProTask implements Runnable {
    public final ActivityRunnable task;

    public AboutProTask(AboutProActivity activity, int kind) {
        this.task = new ActivityRunnable(activity, kind);
    }

    @Override
    public void run() {
        task.run();
    }
}
