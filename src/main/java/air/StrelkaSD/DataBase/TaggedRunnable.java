package air.StrelkaSD.DataBase;

/**
 * DataBaseTask under the name TaggedCallback posts it by (kind 4: the profile screen's new user
 * info).
 */
public final class TaggedRunnable implements Runnable {
    public final DataBaseTask task;

    public TaggedRunnable(Object target, int kind, Object argument) {
        this.task = new DataBaseTask(target, kind, argument);
    }

    @Override
    public void run() {
        task.run();
    }
}
