package ui;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.MainActivity;

import androidx.core.content.ContextCompat;

/**
 * The main screen's posted jobs, chosen by kind: 0 and 7 refresh the screen (camera count,
 * fines), 1 and 2 tell the database update's success or failure, 3 and 4 start the radar
 * service (on start, after the cold-start launch), 5 and 10 launch the navigator, 6 opens the
 * fines page, 8 and 9 confirm an added or changed camera.
 */
public final class ActivityRunnable implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public ActivityRunnable(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainActivity activity = this.activity;
        switch (kind) {
            case 0:
            case 7:
                activity.updateLayoutForUiMode();
                return;
            case 1:
                activity.showSnackbar(ContextCompat.getColor(activity, R.color.colorDarkGreen), activity.getString(R.string.snackbar_database_updated));
                return;
            case 2:
                activity.showSnackbar(ContextCompat.getColor(activity, R.color.colorRed), activity.getString(R.string.snackbar_database_update_failed));
                return;
            case 3:
            case 4:
                activity.requestLocationAndStartService();
                return;
            case 5:
            case 10:
                activity.launchNavigator();
                return;
            case 6:
                activity.requestFinesUpdate();
                return;
            case 8:
                activity.showSnackbar(ContextCompat.getColor(activity, R.color.colorDarkGreen), activity.getString(R.string.snackbar_object_added));
                return;
            case 9:
                activity.showSnackbar(ContextCompat.getColor(activity, R.color.colorDarkGreen), activity.getString(R.string.snackbar_object_changed));
                return;
        }
    }
}
