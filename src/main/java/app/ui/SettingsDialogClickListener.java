package app.ui;

import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.OnboardSlots;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.SettingsInterfaceActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

/**
 * Kind 1: the background location dialog's button (SettingsActivity); it opens the app's system
 * settings, which return to onActivityResult with request code value. Kind 2: the OK of the
 * onboard slot picker (SettingsInterfaceActivity); slot value gets the checked item.
 */
public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {

    public final Object activity;
    public final int value;
    public final int kind;

    public SettingsDialogClickListener(Object activity, int value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1: {
                SettingsActivity settingsActivity = (SettingsActivity) activity;
                settingsActivity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", settingsActivity.getPackageName(), null)), value);
                break;
            }
            default: {
                SettingsInterfaceActivity interfaceActivity = (SettingsInterfaceActivity) activity;
                AppSettings settings = interfaceActivity.settings;
                if (!settings.loaded)
                    settings.load();
                // The picker has no item listener, so the choice is read from its list.
                settings.onboardSlots[value] = OnboardSlots.getAll(9)[((AlertDialog) dialog).getListView().getCheckedItemPosition()];
                settings.save();
                interfaceActivity.refreshViews();
            }
        }
    }
}
