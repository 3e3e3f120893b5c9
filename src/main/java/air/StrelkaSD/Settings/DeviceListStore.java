package air.StrelkaSD.Settings;

import air.StrelkaSD.MainApplication;

import java.io.File;
import java.util.ArrayList;

import p8.o_2;

import files.FileUtil;

/**
 * Holds the paired-device list persisted as devices.json.
 */
public final class DeviceListStore {
    public ArrayList devices;

    /**
     * Rewrites devices.json in the app files directory with the whole current list on every call.
     */
    public final void saveDevices() {
        File file = new File(MainApplication.appContext.getFilesDir(), "devices.json");
        String json = new o_2().h(devices, new Devices$2().b);
        FileUtil.writeText(file, json);
    }
}
