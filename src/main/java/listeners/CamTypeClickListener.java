package listeners;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.CamEditorActivity;
import air.StrelkaSD.Settings.AlertMode;
import air.StrelkaSD.SettingsNotificationsMode;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import belmelia.CameraTypes;

/**
 * A camera type row. Kind 2: the alert mode picker for type code value on the alert modes screen;
 * a pick is stored at once. Kind 1: row value of the camera editor selects its type.
 */
public final class CamTypeClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

    /** The labels of the alert modes, in AlertMode order. */
    public static final int[] modeNames = {R.string.notification_mode_always, R.string.notification_mode_always_with_beeper,
            R.string.notification_mode_always_except_low_speed, R.string.notification_mode_overspeed,
            R.string.notification_mode_visualonly, R.string.notification_mode_never};

    public final Object activity;
    public final int value;
    public final int kind;

    public CamTypeClickListener(Object activity, int value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            CamEditorActivity editor = (CamEditorActivity) activity;
            editor.camType = editor.camTypeIds[value];
            editor.updateViews();
            return;
        }
        SettingsNotificationsMode screen = (SettingsNotificationsMode) activity;
        String[] items = new String[modeNames.length];
        for (int i = 0; i < items.length; i++)
            items[i] = screen.getString(modeNames[i]);
        screen.dialog = new AlertDialog.Builder(screen).setTitle(CameraTypes.getLabel(screen, value))
                .setSingleChoiceItems(items, screen.settings.getAlertMode(value).ordinal(), this)
                .setNegativeButton(R.string.btn_cancel, null).show();
    }

    /** A mode picked for the type: stored, the dialog closed and the list refreshed. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsNotificationsMode screen = (SettingsNotificationsMode) activity;
        screen.settings.setAlertMode(value, AlertMode.values()[which]);
        dialog.dismiss();
        screen.refreshCamItems();
    }
}
