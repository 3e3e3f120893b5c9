package ui;

import air.StrelkaSD.SettingsNotificationsMode;

import android.view.View;

/**
 * The presets row of the alert modes screen (kind 1, the only one): every type back to
 * AlertMode.always with alert-always off, then the list shows it.
 */
public final class PresetsClickListener implements View.OnClickListener {

    public final int kind;
    public final SettingsNotificationsMode activity;

    public PresetsClickListener(int kind, SettingsNotificationsMode activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.resetPresets();
        activity.refreshCamItems();
    }
}
