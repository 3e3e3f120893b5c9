/*
 * Checks that PermissionActivity labels each permission row from the granted state. With only
 * coarse location granted, the location row reads Allowed, the fine location row Not allowed and
 * the Bluetooth connect row Not needed.
 */
package air.StrelkaSD;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PermissionActivityTest extends ServerTest {

    @Test
    public void rowsShowTheirStates() {
        // Only coarse location is granted, so the general location row and the fine location row
        // must show different states.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertEquals("Allowed", activity.gpsView.modeView.getText().toString());
        assertEquals("Not allowed", activity.gpsFineView.modeView.getText().toString());
        assertEquals("Not needed", activity.bluetoothConnectView.modeView.getText().toString());
    }
}
