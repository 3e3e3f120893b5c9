package belmelia;

import air.StrelkaSD.MainApplication;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The driver's traffic fines as the app last learned them, kept in the "fines_state"
 * SharedPreferences. The main screen shows count in the drawer and resets the request state
 * when it opens the fines page.
 */
public final class FinesState {

    public static final FinesState INSTANCE = new FinesState();

    /** Unpaid fines known to the app. */
    public int count;
    /** When the fines page was last opened (epoch ms). */
    public long lastRequestTime;
    /** A fines check is waiting for its answer. */
    public boolean requested;
    /** When the waiting check was asked for (epoch ms), 0 for none. */
    public long pendingTime;

    private SharedPreferences prefs() {
        return MainApplication.appContext.getSharedPreferences("fines_state", Context.MODE_PRIVATE);
    }

    public void load() {
        SharedPreferences p = prefs();
        count = p.getInt("count", 0);
        lastRequestTime = p.getLong("lastRequestTime", 0);
        requested = p.getBoolean("requested", false);
        pendingTime = p.getLong("pendingTime", 0);
    }

    public void save() {
        prefs().edit()
                .putInt("count", count)
                .putLong("lastRequestTime", lastRequestTime)
                .putBoolean("requested", requested)
                .putLong("pendingTime", pendingTime)
                .apply();
    }
}
