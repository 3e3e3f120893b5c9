/*
 * Looks up the NotificationManager system service from a given Context through ContextCompat.
 */
package app.ui;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * System services looked up from a Context.
 */
public final class ContextHelper {

    public static NotificationManager getNotificationManager(Context context) {
        return ContextCompat.getSystemService(context, NotificationManager.class);
    }
}
