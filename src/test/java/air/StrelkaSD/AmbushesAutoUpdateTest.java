/*
 * Checks that a running MainService fetches ambushes again only once ambushesAutoUpdate is
 * switched on, with no restart.
 */
package air.StrelkaSD;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import air.StrelkaSD.Settings.AppSettings;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class AmbushesAutoUpdateTest extends ServerTest {

    @Test
    public void ambushesAreFetchedAgainWhileTheRadarRunsOnlyWithAutoUpdateOn() {
        // Location is granted so the service can run its radar.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppSettings.getInstance().region = "ru";
        ServiceController<MainService> controller = Robolectric.buildService(MainService.class).create();
        // Two seconds with auto-update off leave lastAmbushFetch at 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, api.lastAmbushFetch);

        AppSettings.getInstance().ambushesAutoUpdate = true;
        // With it on, the running service fetches the server's three ambushes.
        await(() -> db.globalAmbushes.size() == 3);
        // Destroying the service stops its periodic work before later tests.
        controller.destroy();
    }
}
