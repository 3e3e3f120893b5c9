package air.StrelkaSD.Settings;

import com.google.gson.reflect.TypeToken;

import model.PairedDevice;

import java.util.ArrayList;

/**
 * Keeps the generic type ArrayList<PairedDevice> at runtime for Gson; a plain class literal would
 * lose it to erasure.
 */
class Devices$1 extends TypeToken<ArrayList<PairedDevice>> {
    public Devices$1() {}
}
