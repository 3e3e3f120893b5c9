/*
 * Captures ArrayList<Bump> as a Gson type, so getType() keeps the element type.
 */
package air.StrelkaSD.DataBase;

import com.google.gson.reflect.TypeToken;

import model.Bump;

import java.util.ArrayList;

class BumpListType extends TypeToken<ArrayList<Bump>> {
    public BumpListType() {
    }
}
