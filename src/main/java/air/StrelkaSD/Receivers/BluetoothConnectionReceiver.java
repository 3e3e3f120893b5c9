/*
 * Handles Bluetooth connection broadcasts for bonded devices, but only once permissions are
 * granted and both location and Bluetooth are on. Each device is matched by address against the
 * paired-device list in the settings. An unknown device is added as enabled and saved, and a
 * disabled one ends the handling. With Bluetooth mode on, a connect starts MainService in the
 * foreground, marks the radar to stop on disconnect, opens the chosen navigator and, when the
 * region's data is outdated, starts the update task. A disconnect stops the service and the
 * process when the current flags ask for it.
 */
package air.StrelkaSD.Receivers;

import app.ui.PeriodicTask;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.DataBase.CamDatabase;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.MainService;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.DeviceListStore;
import air.StrelkaSD.Settings.Navigators;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import geo.GeoUtils;

import radar.AppFlags;

import model.PairedDevice;

import java.util.ArrayList;
import java.util.Timer;

import compat.IntentLauncher;

public class BluetoothConnectionReceiver extends BroadcastReceiver {
    /**
     * Shared settings singleton: its deviceStore and its mode, navigator and auto-update choices
     * drive every branch below.
     */
    public final AppSettings settings = AppSettings.getInstance();
    /**
     * Taken only when the auto-update needs it: the database brings up the API client, which reads
     * its files through the app context, and Robolectric creates the manifest's receivers before
     * the app is set up.
     */
    public CamDatabase database;
    /**
     * Replaced by a fresh Timer each time an outdated database schedules the update task.
     */
    public Timer timer = new Timer();

//<======== Bluetooth Broadcast Receiver ========>

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!GeoUtils.hasPermissions(context)) {
            return;
        }

        if (!GeoUtils.isLocationEnabled(context)) {
            return;
        }

        if (!GeoUtils.isBluetoothOn(context)) {
            return;
        }

        // The device the broadcast is about; without one nothing is recorded or started.
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

        if (device == null) {
            return;
        }

        // ignore devices that are not bonded
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            return;
        }

        String deviceName;
        String deviceAddress;

        // A missing name or address is stored as fixed text, so the list entry and the address
        // match below never see null.
        if (device.getName() == null) {
            deviceName = "No name";
        } else {
            deviceName = device.getName();
        }

        if (device.getAddress() == null) {
            deviceAddress = "No address";
        } else {
            deviceAddress = device.getAddress();
        }

        boolean isDeviceOnList = false;

        // The device list is a field, filled by load, so the settings are loaded first.
        if (!settings.loaded)
            settings.load();
        // checking if device is on list
        for (PairedDevice pairedDevice : (ArrayList<PairedDevice>) settings.deviceStore.devices) {
            // Addresses are compared exactly and the first matching entry decides; a disabled one
            // ends handling here, for connects and disconnects alike.
            if (pairedDevice.address.equals(deviceAddress)) {                
                isDeviceOnList = true;
                if (!pairedDevice.enabled){
                    return;
                } else {
                    break;
                }
            }
        }
        // An address not yet listed is added as enabled and written to devices.json at once, so
        // its next broadcast finds it; this happens for any action, a disconnect included.
        if (!isDeviceOnList) {
            DeviceListStore deviceStore = settings.deviceStore;
            PairedDevice newDevice = new PairedDevice();
            newDevice.name = deviceName;
            newDevice.address = deviceAddress;
            newDevice.enabled = true;
            deviceStore.devices.add(newDevice);
            deviceStore.saveDevices();
        }
        // With Bluetooth mode off the device is still recorded, but nothing is started or stopped.
        if (settings.isBluetoothModeEnabled() && intent.getAction() != null) {
            switch (intent.getAction()) {
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    Intent svcIntent = new Intent(context, MainService.class);

                    svcIntent.putExtra("startFromReceiver", true);
                    // The startFromReceiver extra goes with the foreground start;
                    // keepServiceRunning is set right after.
                    IntentLauncher.startForegroundService(context, svcIntent);
                    MainApplication.keepServiceRunning = true;
                    // The radar that this device started ends with its disconnect.
                    AppFlags.INSTANCE.stopOnDisconnect = true;

                    // navigatorKeys[0] is the no-navigator key, so only a real choice opens an
                    // app.
                    if (!settings.getNavigatorKey().equals(Navigators.navigatorKeys[0])) {

                        String currentNavigatorKey = settings.getNavigatorKey();
                        PackageManager packageManager = context.getPackageManager();

                        Intent launchIntent = null;

                        String navigatorPackage = (String) Navigators.packageNames.get(currentNavigatorKey);
                        if (navigatorPackage != null) {
                            // getLaunchIntentForPackage returns null when the package has no
                            // launchable activity here, which leads to the toast below.
                            launchIntent = packageManager.getLaunchIntentForPackage(navigatorPackage);
                        }

                        if (launchIntent != null) {

                            // The in-app choice only applies when the navigator's package was
                            // found; the launch intent is then swapped for one that opens
                            // MainActivity with start_navigator set.
                            if (settings.isNavigatorInApp()) {
                                launchIntent = new Intent(context, MainActivity.class);
                                // NEW_TASK is needed to start an activity from a receiver's
                                // context; SINGLE_TOP asks to reuse a MainActivity already on top.
                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                launchIntent.putExtra("start_navigator", true);
                            } else {
                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            }
                            context.startActivity(launchIntent);
                        } else {
                            Toast.makeText(context, context.getString(R.string.toast_navigator_not_found), Toast.LENGTH_LONG).show();
                        }
                    }
                    if (settings.isAutoUpdateEnabled()) {
                        String region = settings.getRegion();
                        // The database singleton is first touched here, for the reason given on
                        // the field.
                        database = CamDatabase.INSTANCE;
                        if (database.isDataOutdated(region)) {
                            timer = new Timer();
                            // First run after one second, then every second, with this receiver
                            // handed to the task.
                            timer.scheduleAtFixedRate(new PeriodicTask(this), 1000, 1000);
                        }
                    }
                    break;

                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    // With stopOnDisconnect set, the service is stopped and System.exit(0) ends
                    // the whole app process.
                    if (AppFlags.current.stopOnDisconnect){
					    MainApplication.keepServiceRunning = false;
					    context.stopService(new Intent(context, MainService.class));
                        System.exit(0);
                    }
                    break;
            }
        }

    }
}
