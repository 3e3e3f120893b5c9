/*
 * Robolectric tests of the push messaging service. A token passed to onNewToken must come back
 * from loadToken even after the static cache is cleared. A data message of type fines must update
 * the shared FinesState and set its requested flag. It must also post a notification whose tap
 * intent targets MainActivity with the same type extra.
 */
package air.StrelkaSD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import belmelia.FinesState;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainFirebaseMessagingServiceTest {

    /**
     * setupService builds the service and runs its onCreate before any test uses it.
     */
    private final MainFirebaseMessagingService service = Robolectric.setupService(MainFirebaseMessagingService.class);

    @Test
    public void newTokenIsSaved() {
        service.onNewToken("token-1");
        // With the static cache cleared, loadToken can only return token-1 if onNewToken also
        // stored it somewhere lasting.
        MainFirebaseMessagingService.token = null;
        assertEquals("token-1", MainFirebaseMessagingService.loadToken());
    }

    @Test
    public void finesPushReachesTheFinesStateAndItsNotificationOpensTheMainScreen() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "fines");
        service.onMessageReceived(new RemoteMessage(bundle));

        FinesState fines = FinesState.INSTANCE;
        // Zeroing count before load shows that the 1 is read back from what the push stored, not
        // left over in memory.
        fines.count = 0;
        fines.load();
        assertEquals(1, fines.count);
        assertTrue(fines.requested);
        Notification notification = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // getSavedIntent returns the Intent wrapped by the notification's PendingIntent, so the
        // checks see where a tap would lead.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("fines", open.getStringExtra("type"));
    }
}
