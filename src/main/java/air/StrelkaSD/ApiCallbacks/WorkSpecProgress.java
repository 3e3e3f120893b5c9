/*
 * Immutable pair tying a work spec id to the progress value reported for it.
 */
package air.StrelkaSD.ApiCallbacks;

import data.WorkProgress;

public final class WorkSpecProgress {

    public final String workSpecId;

    public final WorkProgress progress;

    public WorkSpecProgress(String workSpecId, WorkProgress workProgress) {
        this.workSpecId = workSpecId;
        this.progress = workProgress;
    }
}
