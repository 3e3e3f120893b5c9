package support;

import air.StrelkaHUDFREE.R;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * The Pro users' "about the program" dialog: the app's name and version, and where to ask.
 */
public final class AboutDialog {

    public static void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name_full)
                .setMessage(activity.getString(R.string.about_dialog_message, "72.3"))
                .setPositiveButton(R.string.btn_close, null)
                .show();
    }
}
