package compat;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

/**
 * The app's resource and service helper, handing on to AndroidX's ContextCompat.
 */
public final class IntentLauncher {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static ColorStateList getColorStateList(Context context, int colorRes) {
        return ContextCompat.getColorStateList(context, colorRes);
    }

    /** Starts the service in the foreground where the platform requires it. */
    public static void startForegroundService(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
