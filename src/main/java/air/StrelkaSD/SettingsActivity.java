/*
 * Shows the app's settings screen and keeps it in step with the shared AppSettings instance.
 * onCreate inflates the layout, finds each row and the switch, icon or text inside it, and
 * attaches listener objects that receive this activity plus an integer code that picks the action.
 * refreshSettingsViews then copies each stored value into those views, hides rows whose parent
 * option is off, and locks paid rows when the user is not pro; it runs from both onStart and
 * onResume. Results for request codes 100 to 102 are answered by delayed actions, and onStop
 * dismisses any dialog this screen opened.
 */
package air.StrelkaSD;

import app.ui.SettingsCheckListener;
import app.ui.SettingsDelayedAction;
import app.ui.SettingsDialogCancelListener;
import app.ui.SettingsDialogClickListener;
import listeners.SettingsItemClickListener;
import app.ui.SettingsSwitchListener;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.Settings.AlertMode;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.Navigators;
import air.StrelkaSD.Views.ItemMenuBooleanView;
import air.StrelkaSD.Views.ItemMenuDescriptionView;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import geo.GeoUtils;

import java.util.Arrays;
import java.util.Objects;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;

import compat.IntentLauncher;

import helpers.MapHelper;

/**
 * Its view fields are public, and every listener created in onCreate is given this activity, so
 * the activity is the shared state those listeners receive.
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * Row views and the widgets inside them, all assigned in onCreate and read by
     * refreshSettingsViews, so they stay null until onCreate has run. The voice, audio focus, GPS
     * show-always and GPS network switches are kept without their row, because only their checked
     * state is used.
     */
    public ItemMenuDescriptionView notificationsModeItem;
    public ImageView notificationsModeIcon;
    public Switch voiceSwitch;
    public ItemMenuDescriptionView alertsItem;

    public TextView countryDescription;
    public ImageView countryIcon;
    public View countryItem;
    public ItemMenuDescriptionView sensitivityItem;
    public ItemMenuBooleanView databaseAutoUpdateItem;
    public Switch databaseAutoUpdateSwitch;
    public ItemMenuBooleanView ambushesAutoUpdateItem;
    public Switch ambushesAutoUpdateSwitch;
    public ItemMenuBooleanView ambushHeatItem;
    public Switch ambushHeatSwitch;
    public ItemMenuBooleanView betaServerItem;
    public Switch betaServerSwitch;
    public ItemMenuBooleanView showPopupItem;
    public Switch showPopupSwitch;
    public ItemMenuBooleanView showPopupButtonItem;
    public Switch showPopupButtonSwitch;
    public ItemMenuDescriptionView speedCalibrationItem;
    public ItemMenuDescriptionView colorItem;
    public ImageView colorIcon;
    public TextView colorDescription;
    public ItemMenuDescriptionView soundLevelItem;
    public ItemMenuDescriptionView soundChannelItem;
    public Switch requestAudioFocusSwitch;
    public ItemMenuDescriptionView autoTurnOffItem;
    public TextView autoTurnOffDescription;
    public ItemMenuDescriptionView navigatorLaunchItem;
    public TextView navigatorLaunchDescription;
    public ImageView navigatorLaunchIcon;
    public ItemMenuBooleanView navigatorSplitItem;
    public Switch navigatorSplitSwitch;
    public ItemMenuBooleanView autoStartItem;
    public Switch autoStartSwitch;
    public ItemMenuBooleanView autoStartBluetoothItem;
    public Switch autoStartBluetoothSwitch;
    public ItemMenuDescriptionView bluetoothDevicesItem;
    public ItemMenuBooleanView autoBackgroundStartItem;
    public Switch autoBackgroundStartSwitch;
    public ItemMenuBooleanView startHomeScreenItem;
    public Switch startHomeScreenSwitch;
    public ItemMenuDescriptionView vehicleModeItem;
    public TextView vehicleModeTitle;
    public TextView vehicleModeDescription;
    public ImageView vehicleModeIcon;
    public ItemMenuBooleanView gpsUseGpsItem;
    public Switch gpsUseGpsSwitch;
    public Switch gpsUseNetworkSwitch;
    public Switch gpsShowAlwaysSwitch;
    public ItemMenuDescriptionView interfaceMoreItem;
    public ItemMenuBooleanView showBumpsItem;
    public Switch showBumpsSwitch;
    public ItemMenuBooleanView onlyCriticalBumpsItem;
    public Switch onlyCriticalBumpsSwitch;
    public ItemMenuBooleanView showBumpsLargeItem;
    public Switch showBumpsLargeSwitch;
    public ItemMenuDescriptionView carAutoItem;

    /**
     * A shared instance, so changes made through it are seen outside this activity too.
     */
    public final AppSettings settings = AppSettings.getInstance();
    /**
     * Last dialog created by showBackgroundGpsDialog; it is null until that method first runs, and
     * onStop dismisses it so it does not outlive the visible screen.
     */
    public AlertDialog alertDialog;


    /**
     * Refresh settings view
     */
    public final void refreshSettingsViews() {

        // setChecked notifies the check listeners attached in onCreate whenever the new state
        // differs from the one shown, so a refresh can trigger the same listeners a user tap
        // would.
        voiceSwitch.setChecked(settings.isVoiceEnabled());
        databaseAutoUpdateSwitch.setChecked(settings.isAutoUpdateEnabled());
        ambushesAutoUpdateSwitch.setChecked(settings.isAmbushesAutoUpdate());
        betaServerSwitch.setChecked(settings.isTestMode());

        autoStartSwitch.setChecked(settings.isAutoStart());
        autoStartBluetoothSwitch.setChecked(settings.isAutoStartBluetooth());
        autoBackgroundStartSwitch.setChecked(settings.isAutoBackgroundStart());
        showPopupSwitch.setChecked(settings.isShowPopup());
        showPopupButtonSwitch.setChecked(settings.isShowPopupButton());
        requestAudioFocusSwitch.setChecked(settings.isRequestAudioFocus());

        ambushHeatSwitch.setChecked(settings.isAmbushHeatEnabled());

        gpsShowAlwaysSwitch.setChecked(settings.isGpsShowAlways());
        gpsUseNetworkSwitch.setChecked(settings.isGpsUseNetwork());
        gpsUseGpsSwitch.setChecked(settings.isGpsUseGps());
        startHomeScreenSwitch.setChecked(settings.isStartHomeScreen());

        showBumpsSwitch.setChecked(settings.isShowBumps());
        onlyCriticalBumpsSwitch.setChecked(settings.isOnlyCriticalBumps());
        showBumpsLargeSwitch.setChecked(settings.isShowBumpsLarge());
        navigatorSplitSwitch.setChecked(settings.isLaunchInNewTask());

        // Dependent rows appear only with their parent option. Beta server and GPS source rows
        // need developer mode, the popup button needs the popup, the device list needs Bluetooth
        // auto-start, and the bump sub-options need bumps shown.
        betaServerItem.setVisibility(settings.isDeveloperMode() ? View.VISIBLE : View.GONE);
        gpsUseGpsItem.setVisibility(settings.isDeveloperMode() ? View.VISIBLE : View.GONE);
        showPopupButtonItem.setVisibility(settings.isShowPopup() ? View.VISIBLE : View.GONE);
        bluetoothDevicesItem.setVisibility(settings.isAutoStartBluetooth() ? View.VISIBLE : View.GONE);
        onlyCriticalBumpsItem.setVisibility(settings.isShowBumps() ? View.VISIBLE : View.GONE);
        showBumpsLargeItem.setVisibility(settings.isShowBumps() ? View.VISIBLE : View.GONE);
        // The bump row's bottom line is the inverse of the two bump sub-rows: it shows only while
        // they are hidden.
        showBumpsItem.lineBottom.setVisibility(!settings.isShowBumps() ? View.VISIBLE : View.GONE);

        // Both the country icon and the country name are derived by MapHelper from the stored
        // region, so a region change appears at the next refresh.
        countryIcon.setBackground(MapHelper.getCountryIcon(this, settings.getRegion()));
        countryDescription.setText(MapHelper.getCountryName(this, settings.getRegion()));

        // Vehicle modes 1 car, 2 bike and 3 truck fill the title, description and icon; any other
        // value has no case, so the three views keep whatever they showed before.
        switch (settings.getVehicleMode()) {

            case 1:

                vehicleModeTitle.setText(getString(R.string.settings_additional_vehicle_mode, getString(R.string.settings_additional_vehicle_mode_car)));
                vehicleModeDescription.setText(getString(R.string.settings_additional_vehicle_mode_car_description));
                vehicleModeIcon.setBackground(GeoUtils.getDrawable(this, R.drawable.vehicle_car));
                break;
            case 2:

                vehicleModeTitle.setText(getString(R.string.settings_additional_vehicle_mode, getString(R.string.settings_additional_vehicle_mode_bike)));
                vehicleModeDescription.setText(getString(R.string.settings_additional_vehicle_mode_bike_description));
                vehicleModeIcon.setBackground(GeoUtils.getDrawable(this, R.drawable.vehicle_bike));
                break;
            case 3:

                vehicleModeTitle.setText(getString(R.string.settings_additional_vehicle_mode, getString(R.string.settings_additional_vehicle_mode_truck)));
                vehicleModeDescription.setText(getString(R.string.settings_additional_vehicle_mode_truck_description));
                vehicleModeIcon.setBackground(GeoUtils.getDrawable(this, R.drawable.vehicle_truck));
                break;
        }

        // Max is tested before normal, so if both flags were true the row would read max; when
        // neither is true it falls through to min.
        if (settings.isSensitivityMax()) {

            sensitivityItem.setItemDescription(getString(R.string.settings_sensitivity_description) + ": " + getString(R.string.sensitivity_level_max));
        } else if (settings.isSensitivityNormal()) {

            sensitivityItem.setItemDescription(getString(R.string.settings_sensitivity_description) + ": " + getString(R.string.sensitivity_level_normal));
        } else {

            sensitivityItem.setItemDescription(getString(R.string.settings_sensitivity_description) + ": " + getString(R.string.sensitivity_level_min));
        }

        // The stored navigator key doubles as a resource name. "NAVIGATOR_NONE" selects the empty
        // text, and any other key is looked up as a string resource with the same name.
        // getIdentifier returns 0 for an unknown name, so each selectable key needs a matching
        // string resource.
        if (settings.getNavigatorKey().equals("NAVIGATOR_NONE")) {
            navigatorLaunchDescription.setText(getString(R.string.settings_navigator_launch_description_empty));
        } else {
            navigatorLaunchDescription.setText(getString(R.string.settings_navigator_launch_description_selected) + " " + this.getString(getResources().getIdentifier(settings.getNavigatorKey(), "string", this.getPackageName())));
        }
        // The icon name comes from Navigators.navigatorLabels keyed by the navigator key and is
        // then resolved as a drawable of this package; the map is read for "NAVIGATOR_NONE" as
        // well.
        navigatorLaunchIcon.setBackground(this.getDrawable(getResources().getIdentifier(Navigators.navigatorLabels.get(settings.getNavigatorKey()), "drawable", this.getPackageName())));
        // The split option appears only when a navigator is chosen and the device runs API level
        // 32 (S_V2) or newer; otherwise the row is gone.
        navigatorSplitItem.setVisibility(settings.getNavigatorKey().equals("NAVIGATOR_NONE") || Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2 ? View.GONE : View.VISIBLE);

        // Zero selects the "never" text. Any other stored time is divided by 1000 and then by 60
        // to give minutes, e.g. 300000 / 1000 / 60 = 5, which shows "after 5 min".
        if (settings.getAutoTurnOffTime() == 0) {
            autoTurnOffDescription.setText(getString(R.string.settings_auto_turn_off_description) + ": " + getString(R.string.never));
        } else {
            autoTurnOffDescription.setText(getString(R.string.settings_auto_turn_off_description) + ": " + getString(R.string.after) + " " + Math.round(settings.getAutoTurnOffTime() / 1000 / 60) + " " + getString(R.string.min));
        }

        // Settings are loaded here only while the loaded flag is still false, just before
        // hudColor, which is read as a field rather than through a getter.
        if (!settings.loaded) {
            settings.load();
        }
        // Color codes 1 to 10 each set the icon tint and the color name; any other value leaves
        // both as they were.
        switch (settings.hudColor) {

            case 1:
                colorIcon.setBackgroundTintList(IntentLauncher.getColorStateList(getApplicationContext(), R.color.hudGreen));
                colorDescription.setText(getResources().getString(R.string.hud_green));
                break;

            case 2:
                colorIcon.setBackgroundTintList(IntentLauncher.getColorStateList(getApplicationContext(), R.color.hudOrange));
                colorDescription.setText(getResources().getString(R.string.hud_orange));
                break;

            case 3:
                colorIcon.setBackgroundTintList(IntentLauncher.getColorStateList(getApplicationContext(), R.color.hudRed));
                colorDescription.setText(getResources().getString(R.string.hud_red));
                break;

            case 4:
                colorIcon.setBackgroundTintList(IntentLauncher.getColorStateList(getApplicationContext(), R.color.hudPink));
                colorDescription.setText(getResources().getString(R.string.hud_pink));
                break;

            case 5:
                colorIcon.setBackgroundTintList(IntentLauncher.getColorStateList(getApplicationContext(), R.color.hudCyan));
                colorDescription.setText(getResources().getString(R.string.hud_cyan));
                break;

            case 6:
                colorIcon.setBackgroundTintList(IntentLauncher.getColorStateList(getApplicationContext(), R.color.hudBlue));
                colorDescription.setText(getResources().getString(R.string.hud_blue));
                break;

            case 7:
                colorIcon.setBackgroundTintList(IntentLauncher.getColorStateList(getApplicationContext(), R.color.hudMagenta));
                colorDescription.setText(getResources().getString(R.string.hud_magenta));
                break;

            case 8:
                colorIcon.setBackgroundTintList(IntentLauncher.getColorStateList(getApplicationContext(), R.color.hudWhite));
                colorDescription.setText(getResources().getString(R.string.hud_white));
                break;

            case 9:
                colorIcon.setBackgroundTintList(IntentLauncher.getColorStateList(getApplicationContext(), R.color.hudEmerald));
                colorDescription.setText(getResources().getString(R.string.hud_emerald));
                break;

            case 10:
                colorIcon.setBackgroundTintList(IntentLauncher.getColorStateList(getApplicationContext(), R.color.hudFireRed));
                colorDescription.setText(getResources().getString(R.string.hud_fire_red));
                break;
        }

        // With non-default alert modes the icon sums up which groups occur. Green is always or
        // always with beeper, orange is overspeed or always except low speed, and red is visual
        // only or never. Default modes skip the scan and show plain green.
        if (!settings.hasDefaultAlertModes()) {

            boolean alertModeGreen = false;
            boolean alertModeOrange = false;
            boolean alertModeRed = false;

            // Collect which groups of alert modes are in use over all alert types
            for (int i : settings.getBelmeLia()) {

                // Each flag is tested only until it is set, so later alert types cannot clear it;
                // one matching alert type is enough to mark its group.
                if (!alertModeGreen) {
                    if (Arrays.asList(AlertMode.always, AlertMode.always_with_beeper).contains(settings.getAlertMode(i))) {
                        alertModeGreen = true;
                    }
                }

                if (!alertModeOrange) {
                    if (Arrays.asList(AlertMode.overspeed, AlertMode.always_except_low_speed).contains(settings.getAlertMode(i))) {
                        alertModeOrange = true;
                    }
                }

                if (!alertModeRed) {
                    if (Arrays.asList(AlertMode.visualonly, AlertMode.never).contains(settings.getAlertMode(i))) {
                        alertModeRed = true;
                    }
                }
            }

            // Green alone gives green, and green with orange but no red gives green_orange. Orange
            // alone gives orange, green with red gives green_red, orange with red gives
            // orange_red, and red alone gives red. All three give green_orange_red. With no flag
            // set, as when getBelmeLia yields nothing or every mode lies outside the six, each
            // earlier test fails and the icon also ends at green_orange_red.
            if (alertModeGreen && !alertModeOrange && !alertModeRed) {
                notificationsModeIcon.setBackground(GeoUtils.getDrawable(this, R.drawable.notification_mode_green));
            } else {
                notificationsModeIcon.setBackground(GeoUtils.getDrawable(this, (alertModeGreen && alertModeOrange && !alertModeRed ? R.drawable.notification_mode_green_orange : !alertModeGreen && alertModeOrange && !alertModeRed ? R.drawable.notification_mode_orange : alertModeGreen && !alertModeOrange ? R.drawable.notification_mode_green_red : !alertModeGreen && alertModeOrange ? R.drawable.notification_mode_orange_red : !alertModeGreen && alertModeRed ? R.drawable.notification_mode_red : R.drawable.notification_mode_green_orange_red)));
            }
        } else {
            notificationsModeIcon.setBackground(GeoUtils.getDrawable(this, R.drawable.notification_mode_green));
        }

        // For non-pro users thirteen rows are locked, and the vehicle and sensitivity descriptions
        // are replaced by generic texts, overriding the values written earlier in this method. The
        // vehicle title and icon still show the current mode.
        if (!settings.isPro()) {

            sensitivityItem.lock();
            databaseAutoUpdateItem.lock();
            ambushesAutoUpdateItem.lock();
            navigatorLaunchItem.lock();
            autoStartItem.lock();
            autoBackgroundStartItem.lock();
            showPopupItem.lock();
            autoTurnOffItem.lock();
            showPopupButtonItem.lock();
            ambushHeatItem.lock();
            vehicleModeItem.lock();
            autoStartBluetoothItem.lock();
            startHomeScreenItem.lock();
            vehicleModeItem.setItemDescription(getString(R.string.settings_additional_vehicle_mode_lite_description));
            sensitivityItem.setItemDescription(getString(R.string.settings_sensitivity_description));
        }
    }

    /**
     * Shows a dialog with the background GPS permission title and message. The positive button
     * gets a SettingsDialogClickListener built with the given request code and 1, and the negative
     * button a SettingsDialogCancelListener with code 5. Each call replaces the stored reference,
     * so onStop dismisses only the newest dialog.
     */
    public final void showBackgroundGpsDialog(int permissionRequestCode) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle(R.string.dialog_gps_background_not_granted_title);
        dialog.setMessage(R.string.dialog_gps_background_not_granted_description);
        dialog.setPositiveButton(R.string.btn_give_permission, new SettingsDialogClickListener(this, permissionRequestCode, 1));
        dialog.setNegativeButton(R.string.btn_later, new SettingsDialogCancelListener(this, 5));

        alertDialog = dialog.show();
    }


    /**
     * On activity created
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        ActionBar actionBar = getSupportActionBar();
        // requireNonNull throws NullPointerException when the theme provides no support action
        // bar, so this activity's theme must have one.
        Objects.requireNonNull(actionBar).setTitle(getResources().getString(R.string.settings));

        getWindow().setStatusBarColor(IntentLauncher.getColor(this, R.color.colorPrimaryLight));
        getWindow().setNavigationBarColor(IntentLauncher.getColor(this, R.color.colorPrimarySubDark));

        notificationsModeItem = findViewById(R.id.settings_item_notifications_mode);
        // Rows reuse the same child ids (item_icon, item_description, item_title, btn_switch), so
        // each child is looked up inside its own row; a lookup on the activity would return the
        // first match in the whole layout.
        notificationsModeIcon = notificationsModeItem.findViewById(R.id.item_icon);
        voiceSwitch = findViewById(R.id.settings_item_voice).findViewById(R.id.btn_switch);

        alertsItem = findViewById(R.id.settings_item_settings_alerts);

        countryItem = findViewById(R.id.settings_item_country);
        countryIcon = countryItem.findViewById(R.id.item_icon);
        countryDescription = countryItem.findViewById(R.id.item_description);

        sensitivityItem = findViewById(R.id.settings_item_sensitivity);

        databaseAutoUpdateItem = findViewById(R.id.settings_item_database_auto_update);
        databaseAutoUpdateSwitch = databaseAutoUpdateItem.findViewById(R.id.btn_switch);
        ambushesAutoUpdateItem = findViewById(R.id.settings_item_ambushes_auto_update);
        ambushesAutoUpdateSwitch = ambushesAutoUpdateItem.findViewById(R.id.btn_switch);
        ambushHeatItem = findViewById(R.id.settings_item_database_ambush_heat);
        ambushHeatSwitch = ambushHeatItem.findViewById(R.id.btn_switch);
        betaServerItem = findViewById(R.id.settings_item_use_beta_server);
        betaServerSwitch = betaServerItem.findViewById(R.id.btn_switch);

        showPopupItem = findViewById(R.id.settings_item_show_popup);
        showPopupSwitch = showPopupItem.findViewById(R.id.btn_switch);
        showPopupButtonItem = findViewById(R.id.settings_item_show_popup_button);
        showPopupButtonSwitch = showPopupButtonItem.findViewById(R.id.btn_switch);

        speedCalibrationItem = findViewById(R.id.settings_item_speed_calibration);

        navigatorLaunchItem = findViewById(R.id.settings_item_navigator_launch);
        navigatorLaunchDescription = navigatorLaunchItem.findViewById(R.id.item_description);
        navigatorLaunchIcon = navigatorLaunchItem.findViewById(R.id.item_icon);

        navigatorSplitItem = findViewById(R.id.settings_item_navigator_split_mode);
        navigatorSplitSwitch = navigatorSplitItem.findViewById(R.id.btn_switch);

        autoStartItem = findViewById(R.id.settings_item_auto_start);
        autoStartSwitch = autoStartItem.findViewById(R.id.btn_switch);
        autoStartBluetoothItem = findViewById(R.id.settings_item_auto_start_bluetooth);
        autoStartBluetoothSwitch = autoStartBluetoothItem.findViewById(R.id.btn_switch);
        bluetoothDevicesItem = findViewById(R.id.settings_item_bluetooth_devices);
        autoBackgroundStartItem = findViewById(R.id.settings_item_auto_background_start);
        autoBackgroundStartSwitch = autoBackgroundStartItem.findViewById(R.id.btn_switch);
        startHomeScreenItem = findViewById(R.id.settings_item_start_home_screen);
        startHomeScreenSwitch = startHomeScreenItem.findViewById(R.id.btn_switch);

        colorItem = findViewById(R.id.settings_item_color);
        colorIcon = colorItem.findViewById(R.id.item_icon);
        colorDescription = colorItem.findViewById(R.id.item_description);

        interfaceMoreItem = findViewById(R.id.settings_item_interface_more);

        soundLevelItem = findViewById(R.id.settings_item_sound_level);
        soundChannelItem = findViewById(R.id.settings_item_sound_channel);
        autoTurnOffItem = findViewById(R.id.settings_item_auto_turn_off);
        autoTurnOffDescription = autoTurnOffItem.findViewById(R.id.item_description);
        requestAudioFocusSwitch = findViewById(R.id.settings_item_request_audio_focus).findViewById(R.id.btn_switch);

        vehicleModeItem = findViewById(R.id.settings_item_vehicle_mode);
        vehicleModeTitle = vehicleModeItem.findViewById(R.id.item_title);
        vehicleModeDescription = vehicleModeItem.findViewById(R.id.item_description);
        vehicleModeIcon = vehicleModeItem.findViewById(R.id.item_icon);

        gpsShowAlwaysSwitch = findViewById(R.id.settings_item_gps_show_always).findViewById(R.id.btn_switch);
        gpsUseNetworkSwitch = findViewById(R.id.settings_item_gps_use_network).findViewById(R.id.btn_switch);
        gpsUseGpsItem = findViewById(R.id.settings_item_gps_use_gps);
        gpsUseGpsSwitch = gpsUseGpsItem.findViewById(R.id.btn_switch);

        showBumpsItem = findViewById(R.id.settings_item_show_bumps);
        showBumpsSwitch = showBumpsItem.findViewById(R.id.btn_switch);
        onlyCriticalBumpsItem = findViewById(R.id.settings_item_only_critical_bumps);
        onlyCriticalBumpsSwitch = onlyCriticalBumpsItem.findViewById(R.id.btn_switch);
        showBumpsLargeItem = findViewById(R.id.settings_item_show_bumps_large);
        showBumpsLargeSwitch = showBumpsLargeItem.findViewById(R.id.btn_switch);

        carAutoItem = findViewById(R.id.settings_item_car_auto);

        // Each listener gets this activity and an integer that picks its action. Codes are unique
        // within each class: 0 to 13 for SettingsItemClickListener, 0 to 15 for
        // SettingsCheckListener and 0 to 2 for SettingsSwitchListener. The same number means
        // different actions across classes, e.g. 11 on alertsItem and on databaseAutoUpdateSwitch,
        // so a new row needs an unused code in its own class.
        notificationsModeItem.setOnClickListener(new SettingsItemClickListener(this, 0));
        voiceSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 1));
        alertsItem.setOnClickListener(new SettingsItemClickListener(this, 11));
        vehicleModeItem.setOnClickListener(new SettingsItemClickListener(this, 13));
        databaseAutoUpdateSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 11));
        ambushesAutoUpdateSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 12));
        ambushHeatSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 13));
        betaServerSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 14));
        // The popup, auto-start and Bluetooth auto-start switches use SettingsSwitchListener,
        // which is handed the activity twice, instead of SettingsCheckListener.
        showPopupSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, this, 2));
        showPopupButtonSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 15));
        interfaceMoreItem.setOnClickListener(new SettingsItemClickListener(this, 1));
        autoStartSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, this, 0));
        autoStartBluetoothSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, this, 1));
        bluetoothDevicesItem.setOnClickListener(new SettingsItemClickListener(this, 2));
        autoBackgroundStartSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 0));
        countryItem.setOnClickListener(new SettingsItemClickListener(this, 3));
        navigatorLaunchItem.setOnClickListener(new SettingsItemClickListener(this, 4));
        sensitivityItem.setOnClickListener(new SettingsItemClickListener(this, 5));
        speedCalibrationItem.setOnClickListener(new SettingsItemClickListener(this, 6));
        colorItem.setOnClickListener(new SettingsItemClickListener(this, 7));
        soundLevelItem.setOnClickListener(new SettingsItemClickListener(this, 8));
        soundChannelItem.setOnClickListener(new SettingsItemClickListener(this, 9));
        autoTurnOffItem.setOnClickListener(new SettingsItemClickListener(this, 10));
        requestAudioFocusSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 2));
        startHomeScreenSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 3));
        gpsShowAlwaysSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 4));
        gpsUseNetworkSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 5));
        gpsUseGpsSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 6));
        showBumpsSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 7));
        onlyCriticalBumpsSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 8));
        showBumpsLargeSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 9));
        navigatorSplitSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this, 10));
        carAutoItem.setOnClickListener(new SettingsItemClickListener(this, 12));
    }

    /**
     * On activity result
     *
     * @param requestCode Request Code
     * @param resultCode  Result Code
     * @param intent      Intent
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Request codes 102, 100 and 101 map to delayed actions 0, 1 and 2. Each action is posted
        // 500 ms later on a Handler bound to the calling thread's looper, and any other code
        // reaches only the superclass. The checks are separate ifs, but a single code can match
        // only one of them.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 102) {
            new Handler().postDelayed(new SettingsDelayedAction(this, this, 0), 500L);
        }
        if (requestCode == 100) {
            new Handler().postDelayed(new SettingsDelayedAction(this, this, 1), 500L);
        }
        if (requestCode == 101) {
            new Handler().postDelayed(new SettingsDelayedAction(this, this, 2), 500L);
        }
    }

    /**
     * On activity resume
     */
    @Override
    public final void onResume() {

        // Refreshing here redisplays values changed in the shared settings while this screen was
        // in the background, for example by a screen opened from one of its rows.
        super.onResume();
        refreshSettingsViews();
    }

    @Override
    public final void onStart() {
        // Android calls onStart just before onResume, so when the screen becomes visible the views
        // are refreshed twice in a row.
        super.onStart();
        refreshSettingsViews();
    }

    /**
     * On activity stop
     */
    @Override
    public final void onStop() {

        // alertDialog stays null until showBackgroundGpsDialog runs. The field is not cleared
        // after dismissal, so a later stop calls dismiss again on the same dialog.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        super.onStop();
    }
}
