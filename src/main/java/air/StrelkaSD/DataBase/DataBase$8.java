package air.StrelkaSD.DataBase;

import com.google.gson.reflect.TypeToken;

import model.IdChange;

import java.util.ArrayList;

/**
 * Subclassing keeps ArrayList<IdChange> visible to Gson; used for id_changes.json parsing.
 */
class DataBase$8 extends TypeToken<ArrayList<IdChange>> {
    public DataBase$8() {
    }
}
