package ui;

import air.StrelkaSD.MainActivity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import geo.GeoUtils;

/**
 * Dialog buttons, chosen by kind. On the main screen: 0 (precise location off) and 3 (location
 * refused) open the app's system settings, 1 (location off) opens the location settings, 2
 * cancels the database progress dialog (the update goes on without it). Elsewhere kind 0 is a
 * cancel button whose dialog closes by itself.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int kind;

    public DialogButtonListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
            case 3:
                if (activity instanceof MainActivity) {
                    // Any code but 102 opens the app's settings page.
                    GeoUtils.requestOrOpenSettings(activity, 100);
                }
                return;
            case 1:
                activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                return;
            case 2:
                ((MainActivity) activity).dismissDataBaseDialog();
                return;
        }
    }
}
