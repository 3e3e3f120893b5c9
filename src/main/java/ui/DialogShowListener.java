package ui;

import air.StrelkaSD.MainActivity;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * The navigator-launch dialog: once shown, it waits two seconds for Cancel, then closes and
 * launches the navigator.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener, Runnable {
    public final MainActivity activity;

    public DialogShowListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        new Handler(Looper.getMainLooper()).postDelayed(this, 2000);
    }

    /** A dialog closed by Cancel (or by onStop, which launches itself) launches nothing. */
    @Override
    public void run() {
        if (activity.navigatorLaunchDialog != null && activity.navigatorLaunchDialog.isShowing()) {
            activity.navigatorLaunchDialog.dismiss();
            activity.launchNavigator();
        }
    }
}
