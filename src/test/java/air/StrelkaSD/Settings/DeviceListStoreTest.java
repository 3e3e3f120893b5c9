/*
 * Checks that a paired device added to AppSettings' device store and written with saveDevices()
 * comes back, with its address and enabled flag, when a separate AppSettings instance loads.
 */
package air.StrelkaSD.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;

import model.PairedDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceListStoreTest {

    @Test
    public void savedDevicesLoadIntoTheSettingsStore() {
        AppSettings.appContext = RuntimeEnvironment.getApplication();
        AppSettings settings = new AppSettings();
        settings.load();
        // Robolectric starts each test with empty preferences, so the first load finds no devices.
        assertTrue(settings.deviceStore.devices.isEmpty());
        PairedDevice device = new PairedDevice();
        device.name = "Car kit";
        device.address = "00:11:22:33:44:55";
        device.enabled = true;
        settings.deviceStore.devices.add(device);
        settings.deviceStore.saveDevices();

        AppSettings fresh = new AppSettings();
        // Without this load() the new instance's deviceStore would not hold what saveDevices
        // wrote.
        fresh.load();

        ArrayList<PairedDevice> devices = fresh.deviceStore.devices;
        assertEquals(1, devices.size());
        assertEquals("00:11:22:33:44:55", devices.get(0).address);
        assertTrue(devices.get(0).enabled);
    }
}
