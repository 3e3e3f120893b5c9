/*
 * Shows a message dialog with a single dismiss button on the profile screen. The shown dialog is
 * stored in the activity's dialog field, replacing any earlier reference. The builder uses the
 * given context and the app's alert style. show() must run on the UI thread.
 */
package app.ui;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.ProfileActivity;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public final class ProfileDialogRunnable implements Runnable {
    public final ProfileActivity activity;
    public final Context context;
    public final String title;
    public final String message;
    public final String buttonText;

    public ProfileDialogRunnable(ProfileActivity profileActivity, Context context, String str, String str2) {
        this.activity = profileActivity;
        this.context = context;
        this.title = "";
        this.message = str;
        this.buttonText = str2;
    }

    @Override
    public final void run() {
        ProfileActivity profileActivity = activity;
        profileActivity.getClass();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.AppCompatAlertDialogStyleRadarBase);
        builder.setTitle(this.title);
        builder.setMessage(this.message);
        // A null listener means tapping this button only dismisses the dialog.
        builder.setNegativeButton(this.buttonText, null);
        profileActivity.dialog = builder.show();
    }
}
