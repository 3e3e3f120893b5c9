package app.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The app's notification channels (API 26+). MainApplication creates them at start; notifications
 * are posted to them by these ids.
 */
public final class NotificationChannels {
    /** Camera and object alerts; high importance so they show as heads-up, also in the car. */
    public static final String HUD_CHANNEL_ID = "hud";
    /** The current speed. */
    public static final String SPEED_CHANNEL_ID = "speed";
    /** The radar service's foreground notification. */
    public static final String SERVICE_CHANNEL_ID = "service";

    public static NotificationChannel createHudChannel() {
        return new NotificationChannel(HUD_CHANNEL_ID, "Camera alerts", NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createSpeedChannel() {
        return new NotificationChannel(SPEED_CHANNEL_ID, "Speed", NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel createServiceChannel() {
        return new NotificationChannel(SERVICE_CHANNEL_ID, "Radar service", NotificationManager.IMPORTANCE_LOW);
    }

    /**
     * Silent channel without vibration or badge, shown on the lock screen: the app plays its own
     * alert sounds.
     */
    public static void configureChannel(NotificationChannel channel) {
        channel.setSound(null, null);
        channel.enableVibration(false);
        channel.setShowBadge(false);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
}
