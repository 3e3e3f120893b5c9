/*
 * Shows how the app alerts for each camera type. onCreate adds one ItemCamType row per code from
 * settings.getBelmeLia() to the container, storing the row and its code at the same index in
 * camTypeItems and camTypeCodes. refreshCamItems labels and colours every row from AppSettings:
 * either all as the global always mode or each by its own alert mode. It runs from onCreate,
 * onStart and onResume. The always switch and the presets row pass their events to
 * SettingsToggleListener and PresetsClickListener with code 1, and resetPresets writes a default
 * mode for every camera type.
 */
package air.StrelkaSD;

import ui.PresetsClickListener;
import app.ui.SettingsToggleListener;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.Settings.AlertMode;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Views.ItemCamType;
import air.StrelkaSD.Views.ItemMenuDescriptionView;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import listeners.CamTypeClickListener;

import java.util.ArrayList;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;

import compat.IntentLauncher;
import belmelia.CameraTypes;

public class SettingsNotificationsMode extends AppCompatActivity {

    public final AppSettings settings = AppSettings.getInstance();
    public final ArrayList<Integer> camTypeCodes = new ArrayList<>();
    public final ArrayList<ItemCamType> camTypeItems = new ArrayList<>();

    public Switch alwaysSwitch;
    public ItemMenuDescriptionView presetsItem;

    public AlertDialog dialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_notification_mode);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setTitle(getResources().getString(R.string.settings_notification_mode));

        getWindow().setStatusBarColor(IntentLauncher.getColor(this, R.color.colorPrimaryLight));
        getWindow().setNavigationBarColor(IntentLauncher.getColor(this, R.color.colorPrimarySubDark));

        alwaysSwitch = findViewById(R.id.settings_item_alert_always).findViewById(R.id.btn_switch);
        presetsItem = findViewById(R.id.settings_item_notifications_mode_presets);

        final LinearLayout container = findViewById(R.id.cam_types_container);
        // The container and both lists are emptied first so rows and codes stay aligned, index for
        // index, with getBelmeLia().
        container.removeAllViews();
        camTypeItems.clear();
        camTypeCodes.clear();

        for (int camTypeCode : settings.getBelmeLia()) {
            ItemCamType item = new ItemCamType(this);
            // The radio button is hidden; rows show their state through setSelected in
            // refreshCamItems instead.
            item.radioButton.setVisibility(View.GONE);
            item.setImage(CameraTypes.getIconId(this, camTypeCode));
            // Codes 4, 41, 42 and 43 get a space and an extra note appended to their label; every
            // other code shows the plain label.
            item.setText(CameraTypes.getLabel(this, camTypeCode) +
                    (camTypeCode == 4
                            || camTypeCode == 41
                            || camTypeCode == 42
                            || camTypeCode == 43
                            ? ("\u0020" + getString(R.string.notification_mode_current_speed_control_possible))
                            : ""));
            // The listener gets the camera type code and 2, so a tap is tied to the type rather
            // than to the row position.
            item.setOnClickListener(new CamTypeClickListener(this, camTypeCode, 2));
            camTypeItems.add(item);
            camTypeCodes.add(camTypeCode);
            container.addView(item);
        }

        alwaysSwitch.setOnCheckedChangeListener(new SettingsToggleListener(1, this));
        presetsItem.setOnClickListener(new PresetsClickListener(1, this));

        refreshCamItems();
    }

    @Override
    public final void onStop() {
        if (dialog != null)
            dialog.dismiss();
        super.onStop();
    }

    public final void refreshCamItems() {
        // setChecked runs before the loop and fires the switch's listener if the stored flag
        // differs from the switch.
        alwaysSwitch.setChecked(settings.isAlertAlways());

        for (int i = 0; i < camTypeItems.size(); i++) {
            // Example: with alertAlways true every row is deselected and shown as always in light
            // gray, whatever that type's own mode is.
            if (settings.isAlertAlways()) {
                camTypeItems.get(i).setSelected(false);
                camTypeItems.get(i).setNotificationModeText(getString(R.string.notification_mode_always));
                camTypeItems.get(i).setItemNotificationModeColor(getResources().getColor(R.color.colorLightGray));
            } else {
                camTypeItems.get(i).setSelected(true);
                // Ordinal of the alert mode chosen for this camera type
                switch (settings.getAlertMode(camTypeCodes.get(i)).ordinal()) {
                    // Ordinals 0 and 1 show in emerald, 2 and 3 in orange, 4 and 5 in light red;
                    // any other ordinal leaves the row's previous text and colour unchanged.
                    case 2: {
                        camTypeItems.get(i).setNotificationModeText(getString(R.string.notification_mode_always_except_low_speed));
                        camTypeItems.get(i).setItemNotificationModeColor(getResources().getColor(R.color.colorOrange));
                        break;
                    }
                    case 3: {
                        camTypeItems.get(i).setNotificationModeText(getString(R.string.notification_mode_overspeed));
                        camTypeItems.get(i).setItemNotificationModeColor(getResources().getColor(R.color.colorOrange));
                        break;
                    }
                    case 0: {
                        camTypeItems.get(i).setNotificationModeText(getString(R.string.notification_mode_always));
                        camTypeItems.get(i).setItemNotificationModeColor(getResources().getColor(R.color.hudEmerald));
                        break;
                    }
                    case 1: {
                        camTypeItems.get(i).setNotificationModeText(getString(R.string.notification_mode_always_with_beeper));
                        camTypeItems.get(i).setItemNotificationModeColor(getResources().getColor(R.color.hudEmerald));
                        break;
                    }
                    case 4: {
                        camTypeItems.get(i).setNotificationModeText(getString(R.string.notification_mode_visualonly));
                        camTypeItems.get(i).setItemNotificationModeColor(getResources().getColor(R.color.colorRedLight));
                        break;
                    }
                    case 5: {
                        camTypeItems.get(i).setNotificationModeText(getString(R.string.notification_mode_never));
                        camTypeItems.get(i).setItemNotificationModeColor(getResources().getColor(R.color.colorRedLight));
                        break;
                    }
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshCamItems();
    }

    @Override
    public final void onStart() {
        super.onStart();
        refreshCamItems();
    }

    /**
     * Turns the global always flag off and sets every camera type from getBelmeLia() to
     * AlertMode.always. No view is touched here, so rows change only the next time refreshCamItems
     * runs.
     */
    public final void resetPresets() {
        settings.setAlertAlways(Boolean.FALSE);
        for (final int camTypeCode : settings.getBelmeLia())
            settings.setAlertMode(camTypeCode, AlertMode.always);
    }
}
