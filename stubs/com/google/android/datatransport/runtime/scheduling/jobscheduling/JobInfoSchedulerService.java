// Compile-only stand-in for datatransport's JobInfoSchedulerService; no app job reaches it.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public abstract class JobInfoSchedulerService extends android.app.job.JobService {
    public static int b;
}
