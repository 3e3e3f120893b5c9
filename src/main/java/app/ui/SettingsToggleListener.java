/*
 * Lets one switch-listener class serve three unrelated owners, chosen by id. For car notifications
 * (id 0) and alert-always mode (id 1), a user press stores the new value and any change made in
 * code restores the switch from the stored setting. Id 1 stores through setAlertAlways and then
 * calls refreshCamItems on its activity. Any other id passes the owner, the button and the new
 * state to SwitchView.b and keeps no state here.
 */
package app.ui;

import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.SettingsCarAuto;
import air.StrelkaSD.SettingsNotificationsMode;

import android.widget.CompoundButton;

import com.yandex.div.internal.widget.SwitchView;

import kotlin.jvm.functions.Function1;

/**
 * The type of parent must match id: 0 needs SettingsCarAuto, 1 needs SettingsNotificationsMode,
 * and any other id needs a Function1. A mismatch throws ClassCastException.
 */
public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int id;
    /**
     * Held as Object so one class can take all three owner types; it is cast again by id on every
     * change.
     */
    public final Object parent;

    public SettingsToggleListener(int id, Object parent) {
        this.id = id;
        this.parent = parent;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (id) {
            case 0: {
                SettingsCarAuto activity = (SettingsCarAuto) parent;
                activity.getClass();
                if (compoundButton.isPressed()) {
                    AppSettings appSettings = activity.settings;
                    appSettings.carNotificationsEnabled = z;
                    appSettings.save();
                    break;
                } else {
                    compoundButton.setChecked(activity.settings.isCarNotificationsEnabled());
                    break;
                }
            }
            case 1: {
                SettingsNotificationsMode activity = (SettingsNotificationsMode) parent;
                activity.getClass();
                if (compoundButton.isPressed()) {
                    // The value is written through setAlertAlways instead of a field assignment
                    // followed by save().
                    activity.settings.setAlertAlways(z);
                    activity.refreshCamItems();
                    break;
                } else {
                    compoundButton.setChecked(activity.settings.isAlertAlways());
                    break;
                }
            }
            default: {
                Function1 callback = (Function1) parent;
                // The callback owner is passed through unchanged; whatever it does with the new
                // state is decided by SwitchView.b.
                SwitchView.b(callback, compoundButton, z);
                break;
            }
        }
    }
}
