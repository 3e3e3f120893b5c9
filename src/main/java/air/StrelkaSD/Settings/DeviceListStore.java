/*
 * Saves and loads the paired-device list as devices.json in the app's files directory, so
 * AppSettings.appContext must be set first.
 */
package air.StrelkaSD.Settings;

import java.io.File;
import java.util.ArrayList;

import com.google.gson.Gson;

import files.FileUtil;

public final class DeviceListStore {
    /**
     * Raw list of PairedDevice, null until loadDevices runs.
     */
    public ArrayList devices;

    public final void saveDevices() {
        File file = new File(AppSettings.appContext.getFilesDir(), "devices.json");
        // Each save writes the whole list over devices.json.
        String json = new Gson().toJson(devices, new PairedDeviceListType().getType());
        FileUtil.writeText(file, json);
    }

    /**
     * Reads devices.json into devices; without the file the list starts empty.
     */
    public final void loadDevices() {
        File file = new File(AppSettings.appContext.getFilesDir(), "devices.json");
        devices = file.exists() ? new Gson().fromJson(FileUtil.readText(file), new PairedDeviceListType().getType()) : new ArrayList();
    }
}
