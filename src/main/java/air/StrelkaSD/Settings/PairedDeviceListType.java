/*
 * Gson type token for reading and writing a list of PairedDevice.
 */
package air.StrelkaSD.Settings;

import com.google.gson.reflect.TypeToken;

import model.PairedDevice;

import java.util.ArrayList;

class PairedDeviceListType extends TypeToken<ArrayList<PairedDevice>> {
    public PairedDeviceListType() {}
}
