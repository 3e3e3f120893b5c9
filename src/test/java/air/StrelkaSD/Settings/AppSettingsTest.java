/*
 * Checks that AppSettings values outlive the instance that wrote them. Saved fields, values stored
 * through setters, per-type alert modes and pro status are each read back through a new
 * AppSettings, which shows they went through storage. Robolectric gives every test a fresh
 * application with empty preferences, so defaults such as AlertMode.always for type 1 and isPro
 * false hold at the start.
 */
package air.StrelkaSD.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppSettingsTest {

    @Before
    public void setUp() {
        AppSettings.appContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void fieldsWrittenAndSavedComeBackOnAFreshLoad() {
        AppSettings settings = new AppSettings();
        settings.load();
        settings.region = "ru";
        settings.navigatorKey = "ANDROID_NAVIGATOR_2GIS";
        settings.useTestServer = true;
        // the alerts listener writes this field; the alerts screen reads the getter
        settings.distanceEnabled = false;
        settings.save();

        // The instance is never told to load(), yet its getters must return the saved values.
        AppSettings fresh = new AppSettings();
        assertEquals("ru", fresh.getRegion());
        assertEquals("ANDROID_NAVIGATOR_2GIS", fresh.getNavigatorKey());
        assertTrue(fresh.isTestMode());
        assertFalse(fresh.isDistanceEnabled());
        // The app id must match the one the saving instance reported, not a new one.
        assertEquals(settings.getAppId(), fresh.getAppId());
    }

    @Test
    public void alertAlwaysSwitchReadsWhatItsSetterStored() {
        // SettingsToggleListener 1 stores through setAlertAlways; SettingsNotificationsMode reads isAlertAlways
        new AppSettings().setAlertAlways(true);

        assertTrue(new AppSettings().isAlertAlways());
    }

    @Test
    public void alertModesAreDefaultUntilOneTypeDiffers() {
        AppSettings settings = new AppSettings();
        assertEquals(AlertMode.always, settings.getAlertMode(1));
        settings.setAlertMode(2, AlertMode.always);
        // Storing the default mode for a type keeps hasDefaultAlertModes true; only a mode that
        // differs, such as never for type 4, turns it false.
        assertTrue(settings.hasDefaultAlertModes());

        settings.setAlertMode(4, AlertMode.never);

        assertEquals(AlertMode.never, new AppSettings().getAlertMode(4));
        assertFalse(settings.hasDefaultAlertModes());
    }

    @Test
    public void proComesOnlyFromUnexpiredServerUserInfo() {
        AppSettings settings = new AppSettings();
        assertFalse(settings.isPro());

        // A pro status whose expiry passed a second ago must not count.
        settings.setProStatus("pro", System.currentTimeMillis() - 1000);
        assertFalse(settings.isPro());

        // A subscription that expires a minute from now is enough for isPro.
        settings.setSubscription("month", System.currentTimeMillis() + 60000);
        assertTrue(settings.isPro());

        // clearUser must reach storage as well, since a new instance reads isPro false afterwards.
        settings.clearUser();
        assertFalse(new AppSettings().isPro());
    }
}
