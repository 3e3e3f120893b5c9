/*
 * Captures ArrayList<ActiveObject> as a Gson type, so getType() keeps the list's element type for
 * deserialization.
 */
package air.StrelkaSD.DataBase;

import com.google.gson.reflect.TypeToken;

import model.ActiveObject;

import java.util.ArrayList;

class ActiveObjectListType extends TypeToken<ArrayList<ActiveObject>> {
    public ActiveObjectListType() {
    }
}
