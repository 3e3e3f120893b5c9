/*
 * Scrolls the profile screen's scroll view back to the top. Mode 0 does no scrolling itself; it
 * posts a mode-1 instance through runOnUiThread, so it may run from any thread. Mode 1, and any
 * other value, scrolls directly and so must already run on the UI thread.
 */
package app.ui;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.ProfileActivity;

import android.widget.ScrollView;

public final class ProfileScrollRunnable implements Runnable {
    public final int mode;
    public final ProfileActivity activity;

    public ProfileScrollRunnable(ProfileActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        int mode = this.mode;
        ProfileActivity activity = this.activity;
        switch (mode) {
            case 0:
                // Re-posts itself on the UI thread to do the scroll there
                activity.getClass();
                activity.runOnUiThread(new ProfileScrollRunnable(activity, 1));
                return;
            default:
                ((ScrollView) activity.findViewById(R.id.scroll_view)).scrollTo(0, 0);
                return;
        }
    }
}
