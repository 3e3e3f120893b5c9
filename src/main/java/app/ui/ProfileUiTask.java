package app.ui;

import air.StrelkaSD.ProfileActivity;
import air.StrelkaSD.ProfileLoginActivity;

import android.view.View;

/**
 * The sign-in screen's UI jobs, chosen by kind: 0 clears the password after a refused sign-in,
 * 1 ends the request (progress gone, button usable) and shows the stored user.
 */
public final class ProfileUiTask implements Runnable {
    public final ProfileLoginActivity activity;
    public final int kind;

    public ProfileUiTask(ProfileLoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                activity.passwordText.setText("");
                return;
            default:
                activity.progressBar.setVisibility(View.GONE);
                activity.signInButton.setEnabled(true);
                ProfileActivity.updateViews(activity);
        }
    }
}
