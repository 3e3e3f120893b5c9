/*
 * Captures ArrayList<DeletedCam> for Gson; the loader uses it to parse deleted_cams.json into a
 * typed list.
 */
package air.StrelkaSD.DataBase;

import com.google.gson.reflect.TypeToken;

import model.DeletedCam;

import java.util.ArrayList;

class DeletedCamsFileType extends TypeToken<ArrayList<DeletedCam>> {
    public DeletedCamsFileType() {
    }
}
