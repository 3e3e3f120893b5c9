// Stand-in for the Tasks API's TaskCompletionSource (play-services-tasks), which can't be had here.
package com.google.android.gms.tasks;

/** The producer's side of a Task: it sets the result that the task's listeners get. */
public final class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.setResult(result);
    }
}
