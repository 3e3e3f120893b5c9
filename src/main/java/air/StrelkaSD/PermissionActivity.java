/*
 * Shows a diagnostics screen with nine permission rows (GPS module, coarse, fine and background
 * location, battery optimizations, overlay, notifications, Bluetooth connect and autostart) and
 * colours each row as granted, denied or not required. onCreate binds the rows and colours, and
 * onResume redraws them through updatePermissionViews. A tap on a row runs onItemClick, which
 * either toasts that the permission is already held or starts a request with a fixed request code.
 * Runtime answers come back in onRequestPermissionsResult, which toasts success or falls back to
 * requestOrOpenSettings when PermissionRationale reports no rationale. The options menu runs two
 * GNSS diagnostics, each shown in an AlertDialog kept in the dialog field so that onStop can
 * dismiss it.
 */
package air.StrelkaSD;

import ui.DiagnosticsDialogListener;
import ui.PermissionRationale;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.API.TaskRunnable;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Views.ItemPermissionView;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import geo.GeoUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

import compat.IntentLauncher;

import androidx.core.internal.view.SupportMenu;

/**
 * Экран диагностики и получения системных разрешений.
 */
public class PermissionActivity extends AppCompatActivity {
	

	// Контроллеры и компоненты
	public final AppSettings settings = AppSettings.getInstance();
	/**
	 * Holds only the most recently shown diagnostics dialog; each menu action replaces it, so
	 * onStop dismisses just that one.
	 */
	public AlertDialog dialog;

	// Цвета состояний
	public int enabledColor;
	/**
	 * Read from resources in onCreate; updatePermissionViews uses enabled for granted, disabled
	 * for denied, and neutral for rows that are not required or are never checked.
	 */
	public int disabledColor;
	public int neutralColor;

	// UI элементы разрешений
	public ItemPermissionView autostartView;
	/**
	 * All nine rows are looked up in onCreate; a row missing from activity_permission leaves its
	 * field null, and updatePermissionViews would then throw on it.
	 */
	public ItemPermissionView notificationView;
	public ItemPermissionView bluetoothConnectView;
	public ItemPermissionView gpsBackgroundView;
	public ItemPermissionView gpsView;
	public ItemPermissionView gpsFineView;
	public ItemPermissionView gpsModuleView;
	public ItemPermissionView alwaysOnTopView;
	public ItemPermissionView batteryUsageView;

	/**
	 * Обновление цветов и текстовых статусов всех плашек разрешений.
	 */
	public final void updatePermissionViews() {
		// GPS Module
		if (GeoUtils.isLocationEnabled(this)) {
			// Location services are a system switch rather than a permission, so this row uses the
			// enabled/disabled texts instead of granted/denied.
			gpsModuleView.setModeText(getString(R.string.permissions_enabled));
			gpsModuleView.setModeColor(enabledColor);
		} else {
			gpsModuleView.setModeText(getString(R.string.permissions_disabled));
			gpsModuleView.setModeColor(disabledColor);
		}

		// Location Coarse
		if (GeoUtils.hasCoarseLocation(this)) {
			gpsView.setModeText(getString(R.string.permissions_granted));
			gpsView.setModeColor(enabledColor);
		} else {
			gpsView.setModeText(getString(R.string.permissions_denied));
			gpsView.setModeColor(disabledColor);
		}

		// Location Fine
		if (GeoUtils.hasFineLocation(this)) {
			gpsFineView.setModeText(getString(R.string.permissions_granted));
			gpsFineView.setModeColor(enabledColor);
		} else {
			gpsFineView.setModeText(getString(R.string.permissions_denied));
			gpsFineView.setModeColor(disabledColor);
		}

		// Battery Optimizations
		if (GeoUtils.isIgnoringBatteryOptimizations(this)) {
			batteryUsageView.setModeText(getString(R.string.permissions_granted));
			batteryUsageView.setModeColor(enabledColor);
		} else {
			// If the permission is not granted, the row's meaning depends on
			// needsExtraPermissions: false gives the grey "not required" text, and true gives the
			// red "denied" text.
			if (!settings.needsExtraPermissions()) {
				batteryUsageView.setModeText(getString(R.string.permissions_not_required));
				batteryUsageView.setModeColor(neutralColor);
			} else {
				batteryUsageView.setModeText(getString(R.string.permissions_denied));
				batteryUsageView.setModeColor(disabledColor);
			}
		}

		// Overlay always on top
		if (GeoUtils.canDrawOverlays(this)) {
			alwaysOnTopView.setModeText(getString(R.string.permissions_granted));
			alwaysOnTopView.setModeColor(enabledColor);
		} else {
			// Follows the same rule as the battery row: a missing overlay permission counts as
			// denied only when needsExtraPermissions is true.
			if (!settings.needsExtraPermissions()) {
				alwaysOnTopView.setModeText(getString(R.string.permissions_not_required));
				alwaysOnTopView.setModeColor(neutralColor);
			} else {
				alwaysOnTopView.setModeText(getString(R.string.permissions_denied));
				alwaysOnTopView.setModeColor(disabledColor);
			}
		}

		// Notifications
		if (GeoUtils.hasNotificationPermission(this)) {
			notificationView.setModeText(getString(R.string.permissions_granted));
			notificationView.setModeColor(enabledColor);
		} else {
			notificationView.setModeText(getString(R.string.permissions_denied));
			notificationView.setModeColor(disabledColor);
		}

		// GPS Background
		if (GeoUtils.hasBackgroundLocation(this)) {
			gpsBackgroundView.setModeText(getString(R.string.permissions_granted));
			gpsBackgroundView.setModeColor(enabledColor);
		} else {
			// Background location is reported as denied only on Android 11 or later, and only when
			// background autostart or Bluetooth autostart is on; on Android 10, for example, a
			// missing grant always shows "not required".
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && (settings.isAutoBackgroundStart() || settings.isAutoStartBluetooth())) {
				gpsBackgroundView.setModeText(getString(R.string.permissions_denied));
				gpsBackgroundView.setModeColor(disabledColor);
			} else {
				gpsBackgroundView.setModeText(getString(R.string.permissions_not_required));
				gpsBackgroundView.setModeColor(neutralColor);
			}
		}

		// Bluetooth Connect
		if (GeoUtils.hasBluetoothConnect(this)) {
			bluetoothConnectView.setModeText(getString(R.string.permissions_granted));
			bluetoothConnectView.setModeColor(enabledColor);
		} else {
			// Bluetooth connect matters only for Bluetooth autostart, so with that setting off a
			// missing grant is shown as neutral.
			if (!settings.isAutoStartBluetooth()) {
				bluetoothConnectView.setModeText(getString(R.string.permissions_not_required));
				bluetoothConnectView.setModeColor(neutralColor);
			} else {
				bluetoothConnectView.setModeText(getString(R.string.permissions_denied));
				bluetoothConnectView.setModeColor(disabledColor);
			}
		}

		// Autostart
		if (!settings.needsExtraPermissions()) {
			autostartView.setModeText(getString(R.string.permissions_not_required));
		} else {
			autostartView.setModeText(getString(R.string.permissions_check_manually));
		}
		// The autostart state is never queried from the system, so the colour stays neutral in
		// both cases and only the text follows needsExtraPermissions.
		autostartView.setModeColor(neutralColor);
	}

	/**
	 * Сокращенный вызов Toast.
	 */
	public final void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or every row field would be
		// null.
		setContentView(R.layout.activity_permission);

		// The action bar can be absent when the theme has none, so the title is set only if it
		// exists.
		if (getSupportActionBar() != null) getSupportActionBar().setTitle(getResources().getString(R.string.permissions_title));

		// Цвета системных баров
		getWindow().setStatusBarColor(IntentLauncher.getColor(this, R.color.colorPrimaryLight));
		getWindow().setNavigationBarColor(IntentLauncher.getColor(this, R.color.colorPrimarySubDark));

		enabledColor = getResources().getColor(R.color.hudEmerald);
		disabledColor = getResources().getColor(R.color.colorRedLight);
		neutralColor = getResources().getColor(R.color.colorLightGray);

		// Инициализация UI элементов
		gpsView = findViewById(R.id.permissions_gps);
		gpsModuleView = findViewById(R.id.permissions_gps_module);
		gpsFineView = findViewById(R.id.permissions_gps_fine);
		batteryUsageView = findViewById(R.id.permissions_battery_usage);
		alwaysOnTopView = findViewById(R.id.permissions_always_on_top);
		notificationView = findViewById(R.id.permissions_notification);
		gpsBackgroundView = findViewById(R.id.permissions_gps_background);
		bluetoothConnectView = findViewById(R.id.permissions_bluetooth_connect);
		autostartView = findViewById(R.id.permissions_autostart);
	}

	public void onItemClick(View view) {
		// Maps the tapped view's id back to its resource entry name, so the cases below must match
		// the id names in the layout exactly; a name that is not listed does nothing.
		String resName = getResources().getResourceEntryName(view.getId());

		switch (resName) {
			case "permissions_gps":
				// Each request uses its own code: 100 coarse, 101 fine, 102 background, 104
				// overlay, 105 Bluetooth, 107 notifications, 109 battery, 110 autostart. The codes
				// 100, 101, 105 and 107 are handled again in onRequestPermissionsResult.
				if (GeoUtils.hasCoarseLocation(this)) showToast(getString(R.string.permissions_already_granted));
				else GeoUtils.requestLocationPermission(this, 100);
				break;
			case "permissions_gps_fine":
				if (GeoUtils.hasFineLocation(this)) showToast(getString(R.string.permissions_already_granted));
				else GeoUtils.requestLocationPermission(this, 101);
				break;
			case "permissions_gps_module":
				// The GPS module is not a permission, so a tap opens the system location source
				// settings screen instead of making a request.
				if (GeoUtils.isLocationEnabled(this)) showToast(getString(R.string.permissions_already_granted));
				else startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
				break;
			case "permissions_battery_usage":
				if (GeoUtils.isIgnoringBatteryOptimizations(this)) showToast(getString(R.string.permissions_already_granted));
				else GeoUtils.requestIgnoreBatteryOptimizations(this, 109);
				break;
			case "permissions_always_on_top":
				if (GeoUtils.canDrawOverlays(this)) showToast(getString(R.string.permissions_already_granted));
				else GeoUtils.requestOverlayPermission(this, 104);
				break;
			case "permissions_notification":
				if (GeoUtils.hasNotificationPermission(this)) showToast(getString(R.string.permissions_already_granted));
				else GeoUtils.requestNotificationPermission(this, 107);
				break;
			case "permissions_gps_background":
				if (GeoUtils.hasBackgroundLocation(this)) showToast(getString(R.string.permissions_already_granted));
				else GeoUtils.requestOrOpenSettings(this, 102);
				break;
			case "permissions_bluetooth_connect":
				// Below Android 12 the runtime permission does not exist, so a tap with no grant
				// does nothing: no toast and no request.
				if (GeoUtils.hasBluetoothConnect(this)) showToast(getString(R.string.permissions_already_granted));
				else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, 105);
				break;
			case "permissions_autostart":
				// Autostart has no state to check, so every tap goes straight to
				// requestOrOpenSettings with code 110.
				GeoUtils.requestOrOpenSettings(this, 110);
				break;
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.permission_menu, menu);

		// AppCompat menus implement SupportMenu and accept group dividers on any API level, while
		// a framework menu supports them only from Android 9.
		if (menu instanceof SupportMenu) {
			((SupportMenu) menu).setGroupDividerEnabled(true);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			menu.setGroupDividerEnabled(true);
		}

		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Both diagnostics check conditions in the same order: the coarse grant, then location
		// services, then the fine grant. The first one that fails shows a toast and consumes the
		// click without opening a dialog.
		if (item.getItemId() == R.id.action_last_gps_data) {
			if (!GeoUtils.hasCoarseLocation(this)) {
				showToast(getString(R.string.dialog_gps_not_granted_title));
				return true;
			} else if (!GeoUtils.isLocationEnabled(this)) {
				showToast(getString(R.string.dialog_gps_disabled_title));
				return true;
			} else if (!GeoUtils.hasFineLocation(this)) {
				showToast(getString(R.string.dialog_gps_precise_title));
				return true;
			}

			LocationManager locationManager = ((LocationManager) getSystemService(Context.LOCATION_SERVICE));
			// Reads only the GPS provider's cached fix without requesting a new one, so the result
			// is null when the GPS has no stored fix.
			Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

			String title = getString(R.string.diagnostics_last_gnss);
			String message;

			if (location != null) {
				// Bundle.getInt returns 0 when the "satellites" key is absent, so -1 appears only
				// when the location has no extras at all, and 0 can also mean the key is missing.
				int wasUsedInFix = location.getExtras() != null ? location.getExtras().getInt("satellites") : -1;

				message = "Latitude: " + location.getLatitude() + "\n" +
						  "Longitude: " + location.getLongitude() + "\n" +
						  "Altitude: " + location.getAltitude() + "\n" +
						  "Speed: " + location.getSpeed() + "\n" +
						  "Accuracy: " + location.getAccuracy() + "\n" +
						  "Used Satellites: " + wasUsedInFix + "\n\n" +
						  "Object:\n" + location;
			} else {
				message = getString(R.string.diagnostics_no_last_gnss);
			}

			dialog = new AlertDialog.Builder(this).create();
			dialog.setTitle(title);
			dialog.setMessage(message);
			// The second argument of DiagnosticsDialogListener is 0 for the last-location dialog
			// and 1 for the reset dialog.
			dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.btn_close), new DiagnosticsDialogListener(this, 0));
			dialog.show();

			return true;
		} else if (item.getItemId() == R.id.action_reset_gps) {
			if (!GeoUtils.hasCoarseLocation(this)) {
				showToast(getString(R.string.dialog_gps_not_granted_title));
				return true;
			} else if (!GeoUtils.isLocationEnabled(this)) {
				showToast(getString(R.string.dialog_gps_disabled_title));
				return true;
			} else if (!GeoUtils.hasFineLocation(this)) {
				showToast(getString(R.string.dialog_gps_precise_title));
				return true;
			}

			String title = getString(R.string.diagnostics_reset_gnss_done);
			boolean deleteAidingData = false;
			boolean forceXtraInjection = false;
			boolean forceTimeInjection = false;
			boolean forcePsdsInjection = false;

			try {
				LocationManager locationManager = ((LocationManager) getSystemService(Context.LOCATION_SERVICE));
				String provider = LocationManager.GPS_PROVIDER;
				Bundle extras = new Bundle();

				// Each command's boolean result is stored as soon as it returns, so an exception
				// keeps the earlier results. For example, if the third call throws, the first two
				// show their real values and the last two stay false.
				deleteAidingData = locationManager.sendExtraCommand(provider, "delete_aiding_data", null);
				forceXtraInjection = locationManager.sendExtraCommand(provider, "force_xtra_injection", extras);
				forceTimeInjection = locationManager.sendExtraCommand(provider, "force_time_injection", extras);
				forcePsdsInjection = locationManager.sendExtraCommand(provider, "force_psds_injection", extras);
			} catch (Exception ignored) {
				// Команды, не выполненные из-за ошибки, остаются false
			}

			// Lists the raw result of each command, so the dialog shows which of the four calls
			// the device accepted.
			String output = "delete_aiding_data: " + deleteAidingData + "\n" +
							"force_xtra_injection: " + forceXtraInjection + "\n" +
							"force_time_injection: " + forceTimeInjection + "\n" +
							"force_psds_injection: " + forcePsdsInjection + "\n\n" +
							getString(R.string.diagnostics_need_to_reboot_device);

			dialog = new AlertDialog.Builder(this).create();
			dialog.setTitle(title);
			dialog.setMessage(output);
			dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.btn_close), new DiagnosticsDialogListener(this, 1));
			dialog.show();

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Пересчитываем отображение разрешений при каждом показе экрана
		updatePermissionViews();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code and result are ignored: any return from a started activity posts the
		// same task one second later on a Handler.
		super.onActivityResult(requestCode, resultCode, data);

		// Отложенная на 1 с задача после возврата на экран
		new Handler().postDelayed(new TaskRunnable(1, this), 1000);
	}

	/**
	 * Уничтожение окон перед сворачиванием.
	 */
	@Override
	public final void onStop() {
		// Dismissing before super.onStop keeps the diagnostics dialog from staying attached to the
		// window while the screen is hidden.
		if (dialog != null) dialog.dismiss();

		super.onStop();
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
			case 100:
				// For the coarse request, success is judged only by the second entry. A result
				// array with a single entry therefore falls into the else branch, and so does a
				// second entry that is denied.
				if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) showToast(getString(R.string.permissions_successfully_granted));
				else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionRationale.shouldShowLocationRationale(this)) GeoUtils.requestOrOpenSettings(this, 103);
				break;
			case 101:
				// For the fine request, success needs both of the first two entries to be granted;
				// otherwise, on Android 6 or later with no rationale to show, the code falls back
				// to requestOrOpenSettings with 103, the same fallback as the coarse case.
				if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) showToast(getString(R.string.permissions_successfully_granted));
				else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionRationale.shouldShowLocationRationale(this)) GeoUtils.requestOrOpenSettings(this, 103);
				break;
			case 107:
				// For notifications a single granted entry is enough; the settings fallback with
				// 108 applies only on Android 13 or later, where the runtime permission exists.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) showToast(getString(R.string.permissions_successfully_granted));
				else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !PermissionRationale.shouldShowNotificationRationale(this)) GeoUtils.requestOrOpenSettings(this, 108);
				break;
			case 105:
				// For Bluetooth, both BLUETOOTH_CONNECT and BLUETOOTH_SCAN must be granted,
				// matching the order of the request in onItemClick; otherwise the code falls back
				// to settings with 106 when no rationale is shown.
				if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) showToast(getString(R.string.permissions_successfully_granted));
				else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !PermissionRationale.shouldShowBluetoothRationale(this)) GeoUtils.requestOrOpenSettings(this, 106);
				break;
		}
	}

	/** Re-reads every row after a return from the system settings (TaskRunnable kind 1). */
	public final void proceed() {
		updatePermissionViews();
	}

	public static final int REQUEST_CODE = 0;
}
