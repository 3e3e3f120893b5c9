package app.ui;

import air.StrelkaSD.SettingsActivity;

import android.content.DialogInterface;

/**
 * The background location dialog's "later" (kind 5, the only one): the dialog closes and the
 * switch that asked stays off.
 */
public final class SettingsDialogCancelListener implements DialogInterface.OnClickListener {

    public final SettingsActivity activity;
    public final int kind;

    public SettingsDialogCancelListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
