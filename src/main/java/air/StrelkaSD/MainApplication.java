/*
 * Provides a static application context and creates the notification channels on API 26 and later.
 * It also counts started activities to tell when the app as a whole moves to the foreground or
 * background. Each move is posted once as a ForegroundEvent or BackgroundEvent on the default
 * EventBus. On moving to the background, MainService can also be stopped, depending on
 * keepServiceRunning and AppFlags. The static fields are read by other classes.
 */
package air.StrelkaSD;

import app.ui.ContextHelper;
import app.ui.NotificationChannels;

import air.StrelkaSD.Settings.AppSettings;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import events.BackgroundEvent;
import events.ForegroundEvent;

import radar.AppFlags;

import org.greenrobot.eventbus.EventBus;

public class MainApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Set first to this application in attachBaseContext, then replaced with
     * getApplicationContext() in onCreate.
     */
    public static Context appContext;

    /**
     * When true, moving to the background leaves MainService running.
     */
    public static boolean keepServiceRunning;

    /**
     * Taken from the most recently stopped activity, so an activity recreated for a configuration
     * change does not count as leaving the app.
     */
    public boolean changingConfigurations = false;
    public int startedActivityCount = 0;
    /**
     * True after a ForegroundEvent and false after a BackgroundEvent. It keeps either event from
     * being posted twice in a row.
     */
    public static boolean visible;

    /**
     * The context is there as soon as the base is attached: Robolectric creates the manifest's
     * receivers (whose fields reach CamDatabase and its files) before onCreate.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        appContext = this;
        AppSettings.appContext = this;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        AppSettings.appContext = appContext;

        // Registered in onCreate so that the start and stop of every activity are counted from the
        // first one on.
        registerActivityLifecycleCallbacks(this);

        NotificationManager notificationManager;
        NotificationChannel channel;

        // NotificationChannel exists only from API 26, so channels are created only from that
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = NotificationChannels.createHudChannel();
            NotificationChannels.configureChannel(channel);
            notificationManager = ContextHelper.getNotificationManager(this);
            notificationManager.createNotificationChannel(channel);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = NotificationChannels.createSpeedChannel();
            NotificationChannels.configureChannel(channel);
            notificationManager = ContextHelper.getNotificationManager(this);
            notificationManager.createNotificationChannel(channel);
        }

        // Unlike the other two, the service channel is registered without going through
        // configureChannel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = NotificationChannels.createServiceChannel();
            notificationManager = ContextHelper.getNotificationManager(this);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Worked example: A starts (count 1, ForegroundEvent), B starts (2, no event), A stops
        // (1), B stops (0, BackgroundEvent). After a rotation the recreated activity starts while
        // changingConfigurations is still true, so no second ForegroundEvent is posted.
        if (++startedActivityCount == 1 && !changingConfigurations && !visible) {
            // "Start" event trigger time.
            visible = true;
            EventBus.getDefault().post(new ForegroundEvent());
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // Recorded before the decrement so that the check below uses the state of the activity
        // that is stopping.
        changingConfigurations = activity.isChangingConfigurations();

        if (--startedActivityCount == 0 && !changingConfigurations && visible) {
            // "Stop" event trigger time.
            visible = false;
            EventBus.getDefault().post(new BackgroundEvent());
            // The service is stopped only when the caller has not asked to keep it and AppFlags
            // reports locked.
            if (!keepServiceRunning && AppFlags.INSTANCE.locked) {
                stopService(new Intent(getApplicationContext(), MainService.class));
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
