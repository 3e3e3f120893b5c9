package app.ui;

import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.SettingsAlertsActivity;

import android.widget.CompoundButton;

// Each id binds one alerts switch to one setting; a change not made by the user
// puts the switch back to the stored value.
public final class AlertsToggleListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Selects the setting: 0 distance, 1 nearest truck cam, 2 average speed, 3 no cams, and any
     * other value, including negatives, GPS status.
     */
    public final int id;
    public final SettingsAlertsActivity activity;

    public AlertsToggleListener(SettingsAlertsActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (id) {
            case 0: {
                activity.getClass();
                // isPressed tells a touch apart from a setChecked call made in code.
                if (compoundButton.isPressed()) {
                    AppSettings appSettings = activity.settings;
                    appSettings.distanceEnabled = z;
                    // Saved on every press, so the stored value matches the switch before the next
                    // revert.
                    appSettings.save();
                    break;
                } else {
                    compoundButton.setChecked(activity.settings.isDistanceEnabled());
                    break;
                }
            }
            case 1: {
                activity.getClass();
                if (compoundButton.isPressed()) {
                    AppSettings appSettings = activity.settings;
                    appSettings.nearestTruckCamAlertEnabled = z;
                    appSettings.save();
                    break;
                } else {
                    compoundButton.setChecked(activity.settings.isNearestTruckCamAlertEnabled());
                    break;
                }
            }
            case 2: {
                activity.getClass();
                if (compoundButton.isPressed()) {
                    AppSettings appSettings = activity.settings;
                    appSettings.averageSpeedAlertEnabled = z;
                    appSettings.save();
                    break;
                } else {
                    compoundButton.setChecked(activity.settings.isAverageSpeedAlertEnabled());
                    break;
                }
            }
            case 3: {
                activity.getClass();
                if (compoundButton.isPressed()) {
                    AppSettings appSettings = activity.settings;
                    appSettings.noCamsAlertEnabled = z;
                    appSettings.save();
                    break;
                } else {
                    // No cams is read from the field rather than a getter, so the settings must
                    // be loaded first or the switch would show an unloaded value.
                    if (!activity.settings.loaded) {
                        activity.settings.load();
                    }
                    compoundButton.setChecked(activity.settings.noCamsAlertEnabled);
                    break;
                }
            }
            // Also reached for any id outside 0 to 3.
            default: {
                activity.getClass();
                if (compoundButton.isPressed()) {
                    AppSettings appSettings = activity.settings;
                    appSettings.gpsStatusAlertEnabled = z;
                    appSettings.save();
                    break;
                } else {
                    compoundButton.setChecked(activity.settings.isGpsStatusAlertEnabled());
                    break;
                }
            }
        }
    }
}
