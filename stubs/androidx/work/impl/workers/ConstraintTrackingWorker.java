// Compile-only stand-in for WorkManager's ConstraintTrackingWorker (WorkManager is not on the class path); no app job reaches it.
package androidx.work.impl.workers;

public class ConstraintTrackingWorker {
    public futures.SettableFuture future;
    public work.BaseWorker delegate;
    public Object f;
    public final Object g = new Object();
    public boolean h;
    public j3.i_2 i;

    public data.WorkProgress getInputData() {
        return null;
    }

    public work.WorkerFactory getWorkerFactory() {
        return null;
    }

    public android.content.Context getApplicationContext() {
        return null;
    }

    public java.util.UUID getId() {
        return null;
    }

    public java.util.concurrent.Executor getBackgroundExecutor() {
        return null;
    }
}
