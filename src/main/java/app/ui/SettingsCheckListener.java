package app.ui;

import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.SettingsActivity;

import android.widget.CompoundButton;

import geo.GeoUtils;

/**
 * The settings screen's switches by code: 0 background start, 1 voice, 2 audio focus, 3 home
 * screen after the start, 4 GPS status always, 5 network location, 6 GPS, 7 bumps, 8 only severe
 * bumps, 9 large bumps, 10 navigator in split screen, 11 database auto-update, 12 ambushes
 * auto-update, 13 ambush heat, 14 test server, 15 popup button. A touch is stored at once. A
 * change made in code (the screen's refresh, the state restored after recreation, where every
 * row's switch shares one id) is no setting: the screen shows the stored values again.
 */
public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsActivity activity;
    public final int code;

    public SettingsCheckListener(SettingsActivity activity, int code) {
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
                // Starting in the background needs location all the time. Without it the dialog
                // asks for it and the switch stays off (SettingsDelayedAction 0 turns it on).
                if (isChecked && !GeoUtils.hasBackgroundLocation(activity)) {
                    activity.showBackgroundGpsDialog(102);
                    compoundButton.setChecked(false);
                    return;
                }
                settings.autoBackgroundStart = isChecked;
                break;
            case 1:
                settings.voiceEnabled = isChecked;
                break;
            case 2:
                settings.requestAudioFocus = isChecked;
                break;
            case 3:
                settings.showDrawerOnStart = isChecked;
                break;
            case 4:
                settings.gpsShowAlways = isChecked;
                break;
            case 5:
                settings.gpsUseNetwork = isChecked;
                break;
            case 6:
                settings.gpsUseGps = isChecked;
                break;
            case 7:
                settings.showBumps = isChecked;
                break;
            case 8:
                settings.onlyCriticalBumps = isChecked;
                break;
            case 9:
                settings.showBumpsLarge = isChecked;
                break;
            case 10:
                settings.launchInNewTask = isChecked;
                break;
            case 11:
                settings.autoUpdateEnabled = isChecked;
                break;
            case 12:
                settings.ambushesAutoUpdate = isChecked;
                break;
            case 13:
                settings.ambushHeatEnabled = isChecked;
                break;
            case 14:
                settings.useTestServer = isChecked;
                break;
            default:
                settings.showPopupButton = isChecked;
        }
        settings.save();
        // The two bump rows below follow the bumps switch.
        if (code == 7)
            activity.refreshSettingsViews();
    }
}
