/*
 * Stores ApiClient's data on the device: it finds the bump-tile directory under the app's files
 * directory, and it saves and loads the sync queue as JSON in sync_queue_objects.json. Save and
 * load are synchronized on the class, so a write and a read never interleave.
 */
package air.StrelkaSD.API;

import air.StrelkaSD.MainApplication;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

import model.AmbushChange;

import com.google.gson.Gson;

import files.FileUtil;

/**
 * Управляет хранением sync-очереди и tiles.
 */
abstract public class ApiStorage {

    /**
     * Filled lazily by getBumpTilesDir and kept for later calls.
     */
    public static String filesDirPath = "";
    public static String bumpTilesDir = "";

    public static String getBumpTilesDir() {

        // The first call needs MainApplication.appContext set, and the result is filesDir +
        // "/bumpTiles".
        if (bumpTilesDir.equals("")) {

            bumpTilesDir = new StringBuilder().append(filesDirPath.equals("") ? (filesDirPath = MainApplication.appContext.getFilesDir().toString()) : filesDirPath).append("/bumpTiles").toString();
        }

        File dir = new File(bumpTilesDir);

        // The directory is checked on every call and recreated if it has been deleted.
        if (!dir.exists()) dir.mkdirs();

        return bumpTilesDir;
    }

    static public synchronized void saveSyncQueue(ArrayList<AmbushChange> syncQueue) {

        Context context = MainApplication.appContext;
        File   dir      = context.getFilesDir();
        File   file     = new File(dir, "sync_queue_objects.json");

        Gson gson = new Gson();
        // The whole list is rewritten each time, so the file holds the queue as it was at this
        // call.
        String jString = gson.toJson(syncQueue, new AmbushChangeListType().getType());
        FileUtil.writeText(file, jString);
    }

    /** CamDatabase's name for saveSyncQueue. */
    static public void saveRequests(ArrayList<AmbushChange> syncQueue) {
        saveSyncQueue(syncQueue);
    }

    static synchronized ArrayList<AmbushChange> loadSyncQueue() {

        Context context = MainApplication.appContext;
        File   dir      = context.getFilesDir();
        File   file     = new File(dir, "sync_queue_objects.json");

        ArrayList<AmbushChange> output = new ArrayList<>();

        if (file.exists()) {
            Gson gson = new Gson();
            try {
                String jString = FileUtil.readText(file);
                // A missing file, unreadable text or a JSON null all end in an empty list rather
                // than null.
                output = (ArrayList<AmbushChange>) gson.fromJson(jString, new AmbushChangeListType().getType());
            } catch (Exception e) {
                Log.e("HUD_Speed", "API IO: ... jsonString is corrupted... " + e.getMessage());
            }
        }
        if (output == null) {
            output = new ArrayList<>();
        } else {
            for (AmbushChange o : output) {
                // Items saved with a null authToken get "", so syncNextObject's empty-token check
                // covers them.
                if (o.authToken == null) o.authToken = ""; // fix null authTokens
            }
        }

        return output;
    }
}
