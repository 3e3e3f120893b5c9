/*
 * Captures ArrayList<DeletedCam> as a Gson type, so getType() keeps the list's element type.
 */
package air.StrelkaSD.DataBase;

import com.google.gson.reflect.TypeToken;

import model.DeletedCam;

import java.util.ArrayList;

class DeletedCamListType extends TypeToken<ArrayList<DeletedCam>> {
    public DeletedCamListType() {
    }
}
