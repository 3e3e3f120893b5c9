/*
 * Captures ArrayList<ActiveObject> for Gson; the loader uses it to parse user_cams.json into a
 * typed list.
 */
package air.StrelkaSD.DataBase;

import com.google.gson.reflect.TypeToken;

import model.ActiveObject;

import java.util.ArrayList;

class UserCamsFileType extends TypeToken<ArrayList<ActiveObject>> {
    public UserCamsFileType() {
    }
}
