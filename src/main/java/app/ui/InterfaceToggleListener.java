/*
 * Keeps three interface switches in step with the stored settings. A change made by a user press
 * writes the new value into the activity's AppSettings and saves it. Any other change, such as a
 * setChecked call from code, puts the switch back to the stored value, so code that sets the
 * switch never alters a setting. Draw rays and onboard auto-open read their fields directly and
 * load settings first if needed, while HUD max brightness goes through its getter.
 */
package app.ui;

import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.SettingsInterfaceActivity;

import android.widget.CompoundButton;

/**
 * Id 0 binds draw rays, 1 onboard menu auto-open, and any other value HUD max brightness.
 */
public final class InterfaceToggleListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * 0 is draw rays and 1 is onboard auto-open; every other value, including negatives, is HUD
     * max brightness.
     */
    public final int id;
    public final SettingsInterfaceActivity activity;

    public InterfaceToggleListener(SettingsInterfaceActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (id) {
            case 0: {
                activity.getClass();
                // isPressed separates a user tap from a change made in code; only the tap is
                // saved.
                if (compoundButton.isPressed()) {
                    AppSettings appSettings = activity.settings;
                    appSettings.drawRays = z;
                    appSettings.save();
                    break;
                } else {
                    // The field is read directly rather than through a getter, so settings are
                    // loaded first; otherwise the switch could show an unloaded default.
                    if (!activity.settings.loaded) {
                        activity.settings.load();
                    }
                    // This setChecked call re-enters the listener without a press, but with the
                    // value already shown, so CompoundButton fires no further change and the calls
                    // end there.
                    compoundButton.setChecked(activity.settings.drawRays);
                    break;
                }
            }
            case 1: {
                activity.getClass();
                if (compoundButton.isPressed()) {
                    AppSettings appSettings = activity.settings;
                    appSettings.onboardMenuAutoOpen = z;
                    appSettings.save();
                    break;
                } else {
                    if (!activity.settings.loaded) {
                        activity.settings.load();
                    }
                    compoundButton.setChecked(activity.settings.onboardMenuAutoOpen);
                    break;
                }
            }
            default: {
                activity.getClass();
                if (compoundButton.isPressed()) {
                    AppSettings appSettings = activity.settings;
                    // hudMaxBrightness is a Boolean object, so the primitive is boxed here.
                    appSettings.hudMaxBrightness = Boolean.valueOf(z);
                    appSettings.save();
                    break;
                } else {
                    compoundButton.setChecked(activity.settings.isHudMaxBrightness());
                    break;
                }
            }
        }
    }
}
