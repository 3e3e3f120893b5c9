/*
 * Shows the car notification settings: one switch bound to the car notifications flag and one row
 * that sends a test notification. The switch is refreshed from AppSettings in onStart and
 * onResume, and its toggles go to SettingsToggleListener with code 0. onRequestPermissionsResult
 * reacts to request code 107. It shows a toast on grant; on a refusal on Android 13 or later it
 * asks again or opens settings with code 108 while notification permission is still missing.
 */
package air.StrelkaSD;

import app.ui.SettingsToggleListener;
import handlers.TestNotificationClickListener;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Views.ItemMenuDescriptionView;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Switch;
import android.widget.Toast;

import geo.GeoUtils;

import java.util.Objects;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import compat.IntentLauncher;

public class SettingsCarAuto extends AppCompatActivity {

    public final AppSettings settings = AppSettings.getInstance();
    public Switch notificationsSwitch;
    public ItemMenuDescriptionView testNotificationItem;
    public AlertDialog dialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_car_auto);
        Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.settings));

        getWindow().setStatusBarColor(IntentLauncher.getColor(this, R.color.colorPrimaryLight));
        getWindow().setNavigationBarColor(IntentLauncher.getColor(this, R.color.colorPrimarySubDark));

        // Looking up the row first, then its btn_switch child, yields the Switch inside that row.
        notificationsSwitch = findViewById(R.id.settings_car_auto_notifications).findViewById(R.id.btn_switch);
        testNotificationItem = findViewById(R.id.settings_car_auto_test_notification);

        notificationsSwitch.setOnCheckedChangeListener(new SettingsToggleListener(
                0, SettingsCarAuto.this));
        testNotificationItem.setOnClickListener(new TestNotificationClickListener(this, 1, this));
    }

    @Override
    public final void onRequestPermissionsResult(int _requestCode, String[] _permissions,
                                                 int[] _grantResults) {
        super.onRequestPermissionsResult(_requestCode, _permissions, _grantResults);

        // Any request code other than 107 falls through the switch with no effect.
        switch (_requestCode) {
            case 107: {
                // If request is cancelled, the result arrays are empty.
                if (_grantResults.length > 0 && _grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission is granted.
                    Toast.makeText(SettingsCarAuto.this,
                            getString(R.string.permissions_successfully_granted), Toast.LENGTH_SHORT).show();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && !GeoUtils.hasNotificationPermission(SettingsCarAuto.this)) {
                    // Below Android 13 a refusal is left without a toast or a new request.
                    GeoUtils.requestOrOpenSettings(SettingsCarAuto.this, 108);
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // setChecked fires the toggle listener attached in onCreate when the stored value differs
        // from the switch state.
        notificationsSwitch.setChecked(settings.isCarNotificationsEnabled());
    }

    @Override
    public final void onStart() {
        super.onStart();
        notificationsSwitch.setChecked(settings.isCarNotificationsEnabled());
    }

    @Override
    public final void onStop() {
        // Only a non-null dialog is dismissed; this class never assigns the field itself.
        if (dialog != null)
            dialog.dismiss();
        super.onStop();
    }
}
