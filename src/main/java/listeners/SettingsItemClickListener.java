/*
 * Each instance is bound to the settings screen and one row code, and serves as both the row's
 * click listener and the handler of the dialog it opens. A click either starts another screen or
 * builds a list of choices with the stored value checked. The dialog's pick comes back to this
 * same object, and the index is mapped through the same array that built the labels. The chosen
 * value is then written to AppSettings and saved, and the screen is redrawn. The country picker
 * keeps its region codes in a field between the two calls, so a pick must come from the dialog
 * this instance opened.
 */
package listeners;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.DataBase.CamDatabase;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.Navigators;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.SettingsAlertsActivity;
import air.StrelkaSD.SettingsCarAuto;
import air.StrelkaSD.SettingsInterfaceActivity;
import air.StrelkaSD.SettingsNotificationsMode;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import helpers.MapHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import model.PairedDevice;

/**
 * The rows of the settings screen, by code: 0 alert modes, 1 interface, 2 Bluetooth devices,
 * 3 country, 4 navigator, 5 sensitivity, 6 speed calibration, 7 HUD colour, 8 sound level,
 * 9 sound channel, 10 auto turn-off, 11 alerts, 12 car, 13 vehicle mode. A screen row opens its
 * activity, the sound level row the system volume of the alert channel, and a value row a
 * single-choice dialog whose pick is stored at once.
 */
public final class SettingsItemClickListener implements View.OnClickListener, DialogInterface.OnClickListener, DialogInterface.OnMultiChoiceClickListener {

    /** Auto turn-off choices in minutes; 0 is never. */
    public static final int[] turnOffMinutes = {0, 15, 30, 60, 120};
    /** Speed calibration choices in percent. */
    public static final int[] calibrations = {-10, -5, 0, 5, 10};
    /** Sound channel choices, in the order of their labels. */
    public static final int[] channels = {AudioManager.STREAM_MUSIC, AudioManager.STREAM_ALARM, AudioManager.STREAM_NOTIFICATION};
    /**
     * Parallel to channels: channelNames[i] labels channels[i], and the sound channel dialog reads
     * both with one index.
     */
    public static final int[] channelNames = {R.string.sound_channel_music, R.string.sound_channel_alarm, R.string.sound_channel_notification};
    /** HUD colours 1 to 10. */
    public static final int[] hudColors = {R.string.hud_green, R.string.hud_orange, R.string.hud_red, R.string.hud_pink, R.string.hud_cyan,
            R.string.hud_blue, R.string.hud_magenta, R.string.hud_white, R.string.hud_emerald, R.string.hud_fire_red};

    public final SettingsActivity activity;
    public final int code;
    /** The region codes of the open country picker, parallel to its items. */
    public String[] regions;

    public SettingsItemClickListener(SettingsActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        AppSettings settings = activity.settings;
        // The dialogs below read stored values to check the current item, so the settings are
        // loaded first if they are not yet.
        if (!settings.loaded)
            settings.load();
        switch (code) {
            case 0:
                activity.startActivity(new Intent(activity, SettingsNotificationsMode.class));
                return;
            case 1:
                activity.startActivity(new Intent(activity, SettingsInterfaceActivity.class));
                return;
            // ADJUST_SAME leaves the volume unchanged but, with FLAG_SHOW_UI, shows the system
            // volume panel of the stored stream, e.g. the alarm stream when that channel is
            // chosen.
            case 8:
                ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(settings.soundChannel, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
                return;
            case 11:
                activity.startActivity(new Intent(activity, SettingsAlertsActivity.class));
                return;
            case 12:
                activity.startActivity(new Intent(activity, SettingsCarAuto.class));
                return;
        }
        // The rows that refreshSettingsViews locks without the licence open nothing.
        if ((code == 4 || code == 5 || code == 10 || code == 13) && !settings.isPro())
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The title is read from the clicked row's item_title view, so the listener must be set on
        // a row that has one.
        builder.setTitle(((TextView) view.findViewById(R.id.item_title)).getText());
        String[] items;
        int checked;
        switch (code) {
            case 2: {
                ArrayList<PairedDevice> devices = settings.deviceStore.devices;
                items = new String[devices.size()];
                boolean[] enabled = new boolean[devices.size()];
                for (int i = 0; i < items.length; i++) {
                    items[i] = devices.get(i).name;
                    enabled[i] = devices.get(i).enabled;
                }
                // Ticks go to the multi-choice onClick, which saves each one at once; the OK
                // button only closes the dialog.
                builder.setMultiChoiceItems(items, enabled, this);
                activity.alertDialog = builder.setPositiveButton(R.string.btn_ok, null).show();
                return;
            }
            case 3: {
                // One region per camera database shipped in the assets, "cams_<region>.txt".
                ArrayList<String> found = new ArrayList<>();
                try {
                    // Each asset name loses its first 5 and last 4 characters, so "cams_ru.txt"
                    // gives "ru".
                    for (String name : activity.getAssets().list("database"))
                        found.add(name.substring(5, name.length() - 4));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                regions = found.toArray(new String[0]);
                items = new String[regions.length];
                for (int i = 0; i < items.length; i++)
                    items[i] = MapHelper.getCountryName(activity, regions[i]).toString();
                // indexOf gives -1 when the stored region has no file in the assets.
                checked = Arrays.asList(regions).indexOf(settings.getRegion());
                break;
            }
            case 4: {
                items = new String[Navigators.navigatorKeys.length];
                for (int i = 0; i < items.length; i++)
                    items[i] = activity.getString(activity.getResources().getIdentifier(Navigators.navigatorKeys[i], "string", activity.getPackageName()));
                checked = Arrays.asList(Navigators.navigatorKeys).indexOf(settings.getNavigatorKey());
                break;
            }
            case 5:
                items = new String[]{activity.getString(R.string.sensitivity_level_max), activity.getString(R.string.sensitivity_level_normal), activity.getString(R.string.sensitivity_level_min)};
                // The stored filter mode is used directly as the index: 0 max, 1 normal, 2 min,
                // matching the labels.
                checked = settings.getAlertFilterMode();
                break;
            case 6: {
                items = new String[calibrations.length];
                // The labels carry an explicit sign for positive values: 5 gives "+5 %", -5 gives
                // "-5 %" and 0 gives "0 %".
                for (int i = 0; i < items.length; i++)
                    items[i] = (calibrations[i] > 0 ? "+" : "") + calibrations[i] + " %";
                // binarySearch needs calibrations sorted ascending, which they are; a stored value
                // outside the list gives a negative result, e.g. 3 gives -4.
                checked = Arrays.binarySearch(calibrations, settings.speedCalibration);
                break;
            }
            case 7: {
                items = new String[hudColors.length];
                for (int i = 0; i < items.length; i++)
                    items[i] = activity.getString(hudColors[i]);
                // Colours are stored from 1 to 10, so colour 3 (red) is index 2; the pick adds the
                // 1 back.
                checked = settings.hudColor - 1;
                break;
            }
            case 9: {
                items = new String[channels.length];
                // -1 remains when the stored stream is none of the three channels.
                checked = -1;
                for (int i = 0; i < items.length; i++) {
                    items[i] = activity.getString(channelNames[i]);
                    if (channels[i] == settings.soundChannel)
                        checked = i;
                }
                break;
            }
            case 10: {
                items = new String[turnOffMinutes.length];
                // Zero is labelled with the never string; any other entry is built from the after
                // and min strings, e.g. 30 gives "after 30 min" in English.
                for (int i = 0; i < items.length; i++)
                    items[i] = turnOffMinutes[i] == 0 ? activity.getString(R.string.never)
                            : activity.getString(R.string.after) + " " + turnOffMinutes[i] + " " + activity.getString(R.string.min);
                // The stored time is in milliseconds: 1800000 / 60000 = 30, found at index 2 of
                // the ascending minutes array.
                checked = Arrays.binarySearch(turnOffMinutes, (int) (settings.getAutoTurnOffTime() / 60000));
                break;
            }
            // Reached by code 13, the vehicle mode row; modes are stored as 1 car, 2 bike, 3
            // truck, hence the minus one.
            default:
                items = new String[]{activity.getString(R.string.settings_additional_vehicle_mode_car), activity.getString(R.string.settings_additional_vehicle_mode_bike), activity.getString(R.string.settings_additional_vehicle_mode_truck)};
                checked = settings.getVehicleMode() - 1;
        }
        // Passing this makes every single-choice pick call onClick(dialog, which) below, which
        // switches on the same code.
        builder.setSingleChoiceItems(items, checked, this);
        activity.alertDialog = builder.setNegativeButton(R.string.btn_cancel, null).show();
    }

    /** A pick in a single-choice dialog: stored, the dialog closed and the screen refreshed. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppSettings settings = activity.settings;
        switch (code) {
            case 3:
                // regions holds the list built when this instance opened the picker, so which
                // indexes it directly.
                settings.region = regions[which];
                // The database of the new region is loaded now: MainActivity loads only the first one.
                CamDatabase.INSTANCE.loadDataBase(settings.region);
                break;
            case 4:
                settings.navigatorKey = Navigators.navigatorKeys[which];
                break;
            case 5:
                settings.alertFilterMode = which;
                break;
            case 6:
                settings.speedCalibration = calibrations[which];
                break;
            case 7:
                settings.hudColor = which + 1;
                break;
            case 9:
                settings.soundChannel = channels[which];
                break;
            case 10:
                // 30 minutes becomes 30 * 60000L = 1800000 ms; the long literal makes the product
                // a long.
                settings.autoTurnOffTime = turnOffMinutes[which] * 60000L;
                break;
            default:
                settings.vehicleMode = which + 1;
        }
        // The value is saved before the screen is refreshed, so the rows show the new pick.
        settings.save();
        dialog.dismiss();
        activity.refreshSettingsViews();
    }

    /** A device ticked or unticked in the Bluetooth list: only enabled devices start the radar. */
    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        ((PairedDevice) activity.settings.deviceStore.devices.get(which)).enabled = isChecked;
        // Each tick is saved as it happens, so closing the dialog in any way keeps the changes
        // made so far.
        activity.settings.deviceStore.saveDevices();
    }
}
