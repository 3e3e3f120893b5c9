// Stand-in for the Tasks API's OnSuccessListener (play-services-tasks), which can't be had here.
package com.google.android.gms.tasks;

/** Called with a task's result once it succeeds. */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
