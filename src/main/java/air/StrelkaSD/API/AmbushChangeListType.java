/*
 * Describes ArrayList<AmbushChange> as a generic type, so Gson can deserialize JSON arrays into
 * that list.
 */
package air.StrelkaSD.API;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import model.AmbushChange;

class AmbushChangeListType extends TypeToken<ArrayList<AmbushChange>> {
    public AmbushChangeListType() {
    }
}
