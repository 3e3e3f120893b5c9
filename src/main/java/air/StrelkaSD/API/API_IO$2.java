package air.StrelkaSD.API;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import model.AmbushChange;

/**
 * Subclass that keeps ArrayList<AmbushChange> as a runtime type for Gson.
 */
class API_IO$2 extends TypeToken<ArrayList<AmbushChange>> {
    public API_IO$2() {
    }
}
