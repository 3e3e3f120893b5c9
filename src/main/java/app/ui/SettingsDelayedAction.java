package app.ui;

import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.SettingsActivity;

import geo.GeoUtils;

/**
 * Runs after a permission screen that a switch opened has returned: kind 0 background start
 * (request 102), 1 alerts over other apps (100), 2 Bluetooth start (101). The switch is on
 * exactly when its permission is now granted.
 */
public final class SettingsDelayedAction implements Runnable {

    public final SettingsActivity context;
    public final SettingsActivity activity;
    public final int kind;

    public SettingsDelayedAction(SettingsActivity context, SettingsActivity activity, int kind) {
        this.context = context;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        AppSettings settings = activity.settings;
        if (!settings.loaded)
            settings.load();
        switch (kind) {
            case 0:
                settings.autoBackgroundStart = GeoUtils.hasBackgroundLocation(context);
                break;
            case 1:
                settings.showPopup = GeoUtils.canDrawOverlays(context);
                break;
            default:
                settings.autoStartBluetooth = GeoUtils.hasBackgroundLocation(context);
        }
        settings.save();
        activity.refreshSettingsViews();
    }
}
