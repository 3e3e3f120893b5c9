/*
 * Robolectric tests of the receivers that start and stop the radar outside the UI: boot completion
 * with autostart, connection and disconnection of a saved Bluetooth device, and the periodic
 * database update. Each test starts with location and Bluetooth switched on and a freshly loaded
 * AppSettings installed as the shared instance. tearDown resets that instance and the static flags
 * the receivers set. assertRadarStarted checks what every start must leave: a MainService start
 * intent marked startFromReceiver, and keepServiceRunning set.
 */
package air.StrelkaSD.Receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.StrelkaSD.DataBase.CamDatabase;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.MainService;
import air.StrelkaSD.Settings.AppSettings;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import app.ui.PeriodicTask;

import java.security.Permission;
import java.util.TimerTask;

import model.PairedDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import radar.AppFlags;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppSettings settings;

    @Before
    public void locationAndBluetoothOn() {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        // A new instance is loaded and installed as the singleton, so the receivers read the
        // settings that this test changes.
        settings = AppSettings.instance = new AppSettings();
        settings.load();
    }

    @After
    public void freshSettings() {
        AppSettings.instance = null;
        // These static flags are set by the receivers, so they are reset here for the next test.
        AppFlags.INSTANCE.stopOnDisconnect = false;
        MainApplication.keepServiceRunning = false;
    }

    private void assertRadarStarted() {
        // getNextStartedService takes the recorded intent off the list, so each call checks a
        // separate start.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getBooleanExtra("startFromReceiver", false));
        assertTrue(MainApplication.keepServiceRunning);
    }

    @Test
    public void bootWithAutostartStartsTheRadar() {
        settings.autoStart = true;
        new BootDeviceReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertRadarStarted();
    }

    @Test
    public void savedDeviceConnectStartsTheRadarAndItsDisconnectStopsIt() {
        // Fine location and Bluetooth connect are both granted, so the receiver may read the
        // device and start the radar.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT);
        settings.autoStartBluetooth = true;
        PairedDevice saved = new PairedDevice();
        saved.name = "Car kit";
        saved.address = "00:11:22:33:44:55";
        saved.enabled = true;
        // The saved entry is enabled, and its address matches the remote device created below.
        settings.deviceStore.devices.add(saved);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(saved.address);
        // The device is marked as bonded, as a paired device would be.
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);

        new BluetoothConnectionReceiver().onReceive(app, new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        assertRadarStarted();
        // Connecting a device that is already saved must not add it a second time.
        assertEquals(1, settings.deviceStore.devices.size());

        // The disconnect ends the process: System.exit is caught here.
        SecurityManager none = System.getSecurityManager();
        // The replacement manager allows every permission check except exit, which it turns into a
        // SecurityException carrying the exit status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            new BluetoothConnectionReceiver().onReceive(app, new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        } catch (SecurityException exit) {
            // The exit status must be 0.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // The previous manager is restored in every case, so the override does not outlive
            // this test.
            System.setSecurityManager(none);
        }
        // The stop is recorded even though the exit was blocked, so the receiver requests it
        // before exiting.
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(MainApplication.keepServiceRunning);
    }

    @Test
    public void autoUpdateWithoutTheProLicenceEndsWithNoDownload() {
        // An earlier test class's download that never finished may still hold the shared client.
        CamDatabase.INSTANCE.api.updateTask = null;
        // The receiver is given the shared database, so the result of the task can be read from
        // CamDatabase.INSTANCE.
        BootDeviceReceiver receiver = new BootDeviceReceiver();
        receiver.database = CamDatabase.INSTANCE;
        receiver.database.api.updateTask = null;
        // PeriodicTask wraps the receiver, and run is called directly on the test thread instead
        // of through a timer.
        new PeriodicTask(receiver).run();

        // No update task is left behind, so no download was started.
        assertNull(CamDatabase.INSTANCE.api.updateTask);
        // java.util.Timer throws IllegalStateException when a task is scheduled on a cancelled
        // timer, so this shows the run cancelled the receiver's timer.
        assertThrows(IllegalStateException.class, () -> receiver.timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1000));
    }
}
