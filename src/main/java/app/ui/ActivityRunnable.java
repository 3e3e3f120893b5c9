package app.ui;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.AboutProActivity;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * The Pro screen's UI jobs, chosen by kind: 0 and 2 end the busy state (the profile spinner goes,
 * the buy button is usable again), 1 starts it (buy button off while the store or server is
 * asked), 3 asks the store again, 4 offers payment on the website (rubles with the server's flag
 * on), whose button is kind 5: the website's store page.
 */
public final class ActivityRunnable implements Runnable, DialogInterface.OnClickListener {
    public final AboutProActivity activity;
    public final int kind;

    public ActivityRunnable(AboutProActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        AboutProActivity activity = this.activity;
        switch (kind) {
            case 0:
            case 2:
                activity.dismissProgressDialog();
                activity.downloadButton.setEnabled(true);
                return;
            case 1:
                activity.downloadButton.setEnabled(false);
                return;
            case 3:
                activity.downloadButton.performClick();
                return;
            case 4:
                activity.activeDialog = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyleRadarBase)
                        .setTitle(R.string.about_pro_alternative_payment_title)
                        .setMessage(R.string.about_pro_alternative_payment_message)
                        .setPositiveButton(R.string.about_pro_alternative_payment_button, new ActivityRunnable(activity, 5))
                        .setNegativeButton(R.string.btn_cancel, null)
                        .show();
                return;
            case 5:
                activity.fetchStoreTargetUrl();
                return;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        run();
    }
}
