/*
 * Captures ArrayList<IdChange> for Gson; the loader uses it to parse id_changes.json into a typed
 * list.
 */
package air.StrelkaSD.DataBase;

import com.google.gson.reflect.TypeToken;

import model.IdChange;

import java.util.ArrayList;

class IdChangesFileType extends TypeToken<ArrayList<IdChange>> {
    public IdChangesFileType() {
    }
}
