package ui;

import air.StrelkaSD.PermissionActivity;

import android.content.DialogInterface;

/**
 * The close button of the permissions screen's GNSS dialogs (kind 0 last data, 1 reset).
 */
public final class DiagnosticsDialogListener implements DialogInterface.OnClickListener {
    public final PermissionActivity activity;
    public final int kind;

    public DiagnosticsDialogListener(PermissionActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
