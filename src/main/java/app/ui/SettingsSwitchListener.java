package app.ui;

import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.SettingsActivity;

import android.widget.CompoundButton;

import geo.GeoUtils;

/**
 * The switches that other rows depend on, by code: 0 start with the device, 1 start with a
 * Bluetooth device (its device list row), 2 alerts over other apps (its button row). A touch is
 * stored and the screen refreshed; a change made in code is undone by the refresh, as in
 * SettingsCheckListener. context asks for the permissions, activity holds the settings.
 */
public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsActivity context;
    public final SettingsActivity activity;
    public final int code;

    public SettingsSwitchListener(SettingsActivity context, SettingsActivity activity, int code) {
        this.context = context;
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (!compoundButton.isPressed()) {
            activity.refreshSettingsViews();
            return;
        }
        AppSettings settings = activity.settings;
        if (!settings.loaded)
            settings.load();
        switch (code) {
            case 0:
                settings.autoStart = isChecked;
                break;
            case 1:
                // A Bluetooth start also needs location all the time; SettingsDelayedAction 2
                // turns the switch on once it is granted.
                if (isChecked && !GeoUtils.hasBackgroundLocation(context)) {
                    activity.showBackgroundGpsDialog(101);
                    compoundButton.setChecked(false);
                    return;
                }
                settings.autoStartBluetooth = isChecked;
                break;
            default:
                // Alerts over other apps need the overlay permission, whose system screen
                // returns with 100 (SettingsDelayedAction 1).
                if (isChecked && !GeoUtils.canDrawOverlays(context)) {
                    GeoUtils.requestOverlayPermission(context, 100);
                    compoundButton.setChecked(false);
                    return;
                }
                settings.showPopup = isChecked;
        }
        settings.save();
        activity.refreshSettingsViews();
    }
}
