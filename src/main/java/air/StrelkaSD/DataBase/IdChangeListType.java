/*
 * Captures ArrayList<IdChange> as a Gson type, so getType() keeps the list's element type.
 */
package air.StrelkaSD.DataBase;

import com.google.gson.reflect.TypeToken;

import model.IdChange;

import java.util.ArrayList;

class IdChangeListType extends TypeToken<ArrayList<IdChange>> {
    public IdChangeListType() {
    }
}
