/*
 * Keeps the list of recorded trips in memory and saves it as a JSON array in trips.json in the
 * app's private files directory. Gson reads and writes it with an ArrayList<Trip> type token.
 * loadTrips must run before saveTrips will write anything, because the loaded flag gates writes.
 */
package air.StrelkaSD.Statistics;

import air.StrelkaSD.MainApplication;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;

import files.FileUtil;

import model.Trip;

public final class TripStore {
    public ArrayList<Trip> trips = new ArrayList<>();
    /**
     * Set only by loadTrips, whether or not a file existed or could be parsed.
     */
    public Boolean loaded = false;

    public final void loadTrips() {
        Long startTime = System.currentTimeMillis();
        Context context = MainApplication.appContext;
        File file = new File(context.getFilesDir(), "trips.json");

        // A missing file leaves the empty initial list in place and still counts as loaded.
        if (file.exists()) {
            String tripsJson = FileUtil.readText(file);
            Gson gson = new Gson();
            try {
                trips = gson.fromJson(tripsJson, new TypeToken<ArrayList<Trip>>() {
                }.getType());
                // count and load time are evaluated but not reported; a null result fails here
                trips.size();
                System.currentTimeMillis();
                startTime.longValue();
            } catch (Exception ex) {
                Log.e("HUD_Speed", "... local trips.json is corrupted... " + ex.getMessage());
                // Unparseable content falls back to an empty list, so the next save overwrites the
                // file with it.
                trips = new ArrayList<>();
            }
        }
        loaded = true;
    }

    public final synchronized void saveTrips() {
        // Without this guard, a save before loading would write the empty initial list over the
        // stored trips.
        if (!loaded) {
            return;
        }
        Context context = MainApplication.appContext;
        Gson gson = new Gson();
        String statsJson = gson.toJson(trips, new TypeToken<ArrayList<Trip>>() {
        }.getType());
        FileUtil.writeText(new File(context.getFilesDir(), "trips.json"), statsJson);
    }

}
