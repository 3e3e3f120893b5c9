/*
 * Robolectric tests of the application's startup and of leaving the screen. The first test checks
 * that three notification channels exist as soon as the application has started. The second
 * subscribes this test object to the default EventBus and drives a plain activity through create,
 * start and stop. It then checks that a BackgroundEvent arrived and that MainService was stopped.
 */
package air.StrelkaSD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;

import app.ui.NotificationChannels;
import events.BackgroundEvent;
import radar.AppFlags;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    /**
     * Set by onBackground. Registration on the bus must come before the activity stops, or the
     * event is missed.
     */
    boolean backgrounded;

    @Subscribe
    public void onBackground(BackgroundEvent event) {
        backgrounded = true;
    }

    @Test
    public void startCreatesTheChannels() {
        // The test does nothing itself before this line, so the channels can only come from the
        // application's own startup under the Robolectric runner.
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel(NotificationChannels.HUD_CHANNEL_ID));
        assertNotNull(manager.getNotificationChannel(NotificationChannels.SPEED_CHANNEL_ID));
        assertNotNull(manager.getNotificationChannel(NotificationChannels.SERVICE_CHANNEL_ID));
    }

    @Test
    public void leavingTheScreenStopsTheRadarWithoutBackgroundMode() {
        Application app = RuntimeEnvironment.getApplication();
        // Background mode is switched off and the radar is marked as active before the activity
        // runs, so leaving the screen has a radar to stop.
        MainApplication.keepServiceRunning = false;
        AppFlags.INSTANCE.locked = true;
        EventBus.getDefault().register(this);

        Robolectric.buildActivity(Activity.class).create().start().stop();

        EventBus.getDefault().unregister(this);
        // Reset because AppFlags.INSTANCE is shared by every test in the run.
        AppFlags.INSTANCE.locked = false;
        assertTrue(backgrounded);
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
