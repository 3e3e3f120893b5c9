/*
 * Checks that NotificationReceiver, given an intent whose action extra is action_stop, both stops
 * MainService and sets the static CarAutoSession.stopRequested flag.
 */
package air.StrelkaSD.Receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.StrelkaSD.CarAuto.CarAutoSession;
import air.StrelkaSD.MainService;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    @Test
    public void stopActionStopsTheRadar() {
        Application app = RuntimeEnvironment.getApplication();
        new NotificationReceiver().onReceive(app, new Intent().putExtra("action", "action_stop"));

        assertEquals(MainService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(CarAutoSession.stopRequested);
        // The flag is static and would otherwise carry over into other tests.
        CarAutoSession.stopRequested = false;
    }
}
