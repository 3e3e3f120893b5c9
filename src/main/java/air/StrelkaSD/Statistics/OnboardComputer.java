/*
 * Keeps trip statistics in one shared instance and mirrors them to the "onboard_computer"
 * SharedPreferences file: last and peak speed, speed sum and count, path length, start time,
 * activity and movement times. The constructor loads the stored values. addSpeedSample updates
 * them on each speed reading and saves through persist, which only writes on every 27th routine
 * call. resetTrip clears the trip and saves at once.
 */
package air.StrelkaSD.Statistics;

import app.ui.SystemTime;

import air.StrelkaSD.MainApplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Date;
import java.util.Timer;

public final class OnboardComputer {
    public final Context context;
    public boolean loaded;
    public Timer saveTimer;
    public int saveCounter;
    public int pathLength;
    /**
     * Kept as a sum and a count; it is stored as a float, so a reloaded sum has float precision.
     */
    public double averageSpeedSum;
    public int averageSpeedCount;
    public long tripStartTime;
    public int saveInterval;
    public float maxSpeed;
    public int activityTime;
    public int movementTime;
    public float lastSpeed;
    /**
     * Built at class load; MainApplication.appContext must be set by then, or the constructor's
     * getSharedPreferences call throws.
     */
    public static final OnboardComputer instance;

    //<======== Average speed calculation system ========>
    public final void addSpeedSample(float speed) {
        // load stored data if it has not been loaded yet
        if (!this.loaded) loadData();

        lastSpeed = speed;
        averageSpeedSum += speed;
        averageSpeedCount++;

        // Samples of 50, 70 and 60 leave maxSpeed at 70, the sum at 180 and the count at 3.
        if (speed > maxSpeed) {
            maxSpeed = speed;
        }

        // A routine save, so up to 26 samples since the last write exist only in memory.
        persist("IMPORTANCE_LOW");
    }

    public final void resetTrip() {
        // The trip restarts now, and lastSpeed is left as it is.
        tripStartTime = SystemTime.now();

        maxSpeed = 0f;
        pathLength = 0;
        averageSpeedCount = 0;
        averageSpeedSum = 0;
        activityTime = 0;
        movementTime = 0;

        // immediate save
        persist("IMPORTANCE_HIGH");
    }

    public final void loadData() {
        SharedPreferences prefs = context.getSharedPreferences("onboard_computer", Context.MODE_PRIVATE);

        try {
            pathLength        = prefs.getInt("pathLength", 0);
            averageSpeedSum   = prefs.getFloat("averageSpeedSum", 0);
            averageSpeedCount = prefs.getInt("averageSpeedCount", 0);
            maxSpeed          = prefs.getFloat("maxSpeed", 0);
            // Without a stored start time, the trip counts from now.
            tripStartTime     = prefs.getLong("tripStartTime", new Date().getTime());
            activityTime      = prefs.getInt("activityTime", 0);
            movementTime      = prefs.getInt("movementTime", 0);
        } catch (Exception e) {
            Log.e("HUD_Speed", "OnboardComputer: load data error:" + e.getMessage());
            pathLength        = 0;
            averageSpeedCount = 0;
            averageSpeedSum   = 0;
            tripStartTime     = SystemTime.now();
            maxSpeed          = 0;
            activityTime      = 0;
            movementTime      = 0;
        }

        // Set on both paths, so addSpeedSample does not load again.
        loaded = true;
    }

    // saves every 27th low-importance call, high importance saves at once
    public final void persist(String importance) {
        // "IMPORTANCE_HIGH" forces a save. Counter 0..25 increments, so the 27th call writes.
        if (saveCounter <= 25 && !importance.equals("IMPORTANCE_HIGH")) {
            saveCounter++;
        } else {
            saveCounter = 0;

            SharedPreferences.Editor editor = context.getSharedPreferences("onboard_computer", Context.MODE_PRIVATE).edit();
            editor.putInt("pathLength", pathLength);
            editor.putFloat("averageSpeedSum", (float) averageSpeedSum);
            editor.putInt("averageSpeedCount", averageSpeedCount);
            editor.putLong("tripStartTime", tripStartTime);
            editor.putFloat("maxSpeed", maxSpeed);
            editor.putInt("activityTime", activityTime);
            editor.putInt("movementTime", movementTime);
            // apply writes in the background and returns at once.
            editor.apply();
        }
    }

    static {
        instance = new OnboardComputer();
    }

    public OnboardComputer() {
        this.loaded = false;
        this.saveCounter = 0;
        this.pathLength = 0;
        this.averageSpeedSum = 0.0;
        this.averageSpeedCount = 0;
        this.maxSpeed = 0.0F;
        this.tripStartTime = SystemTime.now();
        this.saveInterval = 1000;
        this.activityTime = 0;
        this.movementTime = 0;
        this.lastSpeed = 0.0F;
        this.context = MainApplication.appContext;
        this.loadData();
    }
}
