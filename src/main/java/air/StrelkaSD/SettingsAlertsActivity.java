/*
 * Shows the alert settings screen and keeps it in step with the shared AppSettings instance.
 * onCreate finds two description rows, five switches and three test rows in the layout and
 * attaches a listener to each; every listener gets this activity and an integer code. updateViews
 * copies the stored values into the views on every onStart and onResume. onStop dismisses the
 * dialog and clears the subscription helper.
 */
package air.StrelkaSD;

import ui.AlertsClickListener;
import app.ui.AlertsToggleListener;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Views.ItemMenuBooleanView;
import air.StrelkaSD.Views.ItemMenuDescriptionView;

import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;

import subscriptions.SubscriptionsHelper;

import java.util.Objects;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import compat.IntentLauncher;

public class SettingsAlertsActivity extends AppCompatActivity {

    /**
     * Only touched in onStop, where it is cleared each time the screen stops.
     */
    public final SubscriptionsHelper subscriptions = new SubscriptionsHelper();

    public final AppSettings settings = AppSettings.getInstance();

    public TextView alertDistanceText;
    public Switch nearestTruckCamSwitch;
    public Switch averageSpeedSwitch;
    public Switch noCamsSwitch;
    public Switch gpsStatusSwitch;
    public Switch distanceSwitch;
    public TextView speedingThresholdText;
    public ItemMenuDescriptionView alertDistanceItem;
    public ItemMenuDescriptionView speedingThresholdItem;
    public ItemMenuDescriptionView testAlertItem1;
    public ItemMenuDescriptionView testAlertItem2;
    public ItemMenuDescriptionView testAlertItem3;

    /**
     * Public and never assigned in this class; onStop dismisses it only when it is non-null.
     */
    public AlertDialog dialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_alerts);
        Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.settings_alerts));

        getWindow().setStatusBarColor(IntentLauncher.getColor(this, R.color.colorPrimaryLight));
        getWindow().setNavigationBarColor(IntentLauncher.getColor(this, R.color.colorPrimarySubDark));

        // Each switch is the btn_switch child inside its ItemMenuBooleanView row, and each
        // description text is the item_description child inside its row.
        distanceSwitch = ((ItemMenuBooleanView) findViewById(R.id.settings_item_distance)).findViewById(R.id.btn_switch);
        speedingThresholdItem = findViewById(R.id.settings_item_speeding_threshold);
        speedingThresholdText = speedingThresholdItem.findViewById(R.id.item_description);
        alertDistanceItem = findViewById(R.id.settings_item_alert_distance);
        alertDistanceText = alertDistanceItem.findViewById(R.id.item_description);
        nearestTruckCamSwitch = ((ItemMenuBooleanView) findViewById(R.id.settings_item_alert_nearest_truck_cam)).findViewById(R.id.btn_switch);
        averageSpeedSwitch = ((ItemMenuBooleanView) findViewById(R.id.settings_item_alert_average_speed)).findViewById(R.id.btn_switch);
        noCamsSwitch = ((ItemMenuBooleanView) findViewById(R.id.settings_item_alert_no_cams)).findViewById(R.id.btn_switch);
        gpsStatusSwitch = ((ItemMenuBooleanView) findViewById(R.id.settings_item_alert_gps_status)).findViewById(R.id.btn_switch);
        testAlertItem1 = findViewById(R.id.settings_item_test_alert_1);
        testAlertItem2 = findViewById(R.id.settings_item_test_alert_2);
        testAlertItem3 = findViewById(R.id.settings_item_test_alert_3);

        // Click codes 0 and 1 go to the threshold and distance rows and 2 to 4 to the three test
        // rows; toggle codes 0 to 4 go to the five switches in the order below.
        speedingThresholdItem.setOnClickListener(new AlertsClickListener(this, 0));
        alertDistanceItem.setOnClickListener(new AlertsClickListener(this, 1));
        distanceSwitch.setOnCheckedChangeListener(
                new AlertsToggleListener(this, 0));
        nearestTruckCamSwitch.setOnCheckedChangeListener(
                new AlertsToggleListener(this, 1));
        averageSpeedSwitch.setOnCheckedChangeListener(
                new AlertsToggleListener(this, 2));
        noCamsSwitch.setOnCheckedChangeListener(
                new AlertsToggleListener(this, 3));
        gpsStatusSwitch.setOnCheckedChangeListener(
                new AlertsToggleListener(this, 4));
        testAlertItem1.setOnClickListener(new AlertsClickListener(this, 2));
        testAlertItem2.setOnClickListener(new AlertsClickListener(this, 3));
        testAlertItem3.setOnClickListener(new AlertsClickListener(this, 4));
    }

    @Override
    public final void onStop() {
        // Closing the dialog here keeps it from staying open over a screen that is no longer
        // visible.
        if (dialog != null)
            dialog.dismiss();
        subscriptions.clear();
        super.onStop();
    }

    /**
     * Example: an alert distance of 300 gives the description, a colon and 300 followed by the
     * meters string, while 0 gives the lowercased auto string. The toggle listeners are already
     * attached, so each setChecked here fires one whenever the stored value differs from the
     * switch.
     */
    public final void updateViews() {
        // A distance of 0 means it is chosen automatically
        alertDistanceText.setText(getString(R.string.settings_additional_alert_distance_description) +
                ": " + (settings.getAlertDistance() == 0 ? getString(R.string.settings_additional_alert_distance_auto).toLowerCase()
                : (settings.getAlertDistance() + " " + getString(R.string.meters))));
        // The no-break space keeps the threshold number and the kph unit together when the text
        // wraps.
        speedingThresholdText.setText(getString(R.string.settings_additional_alert_speeding_threshold_description) +
                ": " + settings.getSpeedingThreshold() + "\u00A0" + getString(R.string.kph));
        distanceSwitch.setChecked(settings.isDistanceEnabled());
        nearestTruckCamSwitch.setChecked(settings.isNearestTruckCamAlertEnabled());
        averageSpeedSwitch.setChecked(settings.isAverageSpeedAlertEnabled());
        gpsStatusSwitch.setChecked(settings.isGpsStatusAlertEnabled());
        // noCamsAlertEnabled is read as a plain field rather than through a getter, so settings
        // are loaded first if that has not happened yet.
        if (!settings.loaded)
            settings.load();
        noCamsSwitch.setChecked(settings.noCamsAlertEnabled);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs again after the call in onStart, so values changed while the screen was paused are
        // shown.
        updateViews();
    }

    @Override
    public final void onStart() {
        super.onStart();
        updateViews();
    }
}
