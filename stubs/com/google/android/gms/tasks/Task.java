// Stand-in for the Tasks API's Task (play-services-tasks), which can't be had here.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** A result that arrives later, set through its TaskCompletionSource. */
public final class Task<TResult> {
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<? super TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private TResult result;

    Task() {
    }

    /** Compile-only: onSuccessTask under the obfuscated name ActionHandler's residue calls; no app job reaches it. */
    public async.TaskResult i(java.util.concurrent.Executor executor, Object continuation) {
        return null;
    }

    /** The listener runs on the main thread once the task has its result (posted at once if it already has). */
    public synchronized Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (complete) {
            post(listener);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    synchronized void setResult(TResult result) {
        this.result = result;
        complete = true;
        for (OnSuccessListener<? super TResult> listener : listeners) {
            post(listener);
        }
        listeners.clear();
    }

    private void post(OnSuccessListener<? super TResult> listener) {
        TResult value = result;
        mainThread.post(() -> listener.onSuccess(value));
    }
}
