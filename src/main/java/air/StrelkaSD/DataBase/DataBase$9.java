package air.StrelkaSD.DataBase;

import com.google.gson.reflect.TypeToken;

import model.IdChange;

import java.util.ArrayList;

/**
 * Subclassing keeps ArrayList<IdChange> visible to Gson despite generic type erasure.
 */
class DataBase$9 extends TypeToken<ArrayList<IdChange>> {
    public DataBase$9() {
    }
}
