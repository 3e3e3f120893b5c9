/*
 * Robolectric tests run CarAutoSession through the car app library's SessionController and
 * TestCarContext, and read the screen stack from TestScreenManager. AppFlags.locked and the
 * fine-location permission decide the first screen: the object list, a permission request or the
 * radar-not-active message. Tests click template actions and idle the main looper so posted work
 * runs. They then check the top screen, the started intents or whether the car app finished.
 * endSession destroys the session and resets the static state that tests share.
 */
package air.StrelkaSD.CarAuto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.StrelkaSD.MainService;
import air.StrelkaSD.Receivers.NotificationReceiver;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.car.app.OnDoneCallback;
import androidx.car.app.model.Action;
import androidx.car.app.model.Item;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.PaneTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.testing.SessionController;
import androidx.car.app.testing.TestCarContext;
import androidx.car.app.testing.TestScreenManager;
import androidx.lifecycle.Lifecycle;

import java.util.Collections;
import java.util.List;

import app.carclick.PermissionScreen;

import events.RadarUpdateEvent;

import model.ActiveObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import radar.AppFlags;

@RunWith(RobolectricTestRunner.class)
public class CarAutoSessionTest {

    /**
     * A fresh context is built before each test, so recorded intents and permission requests do
     * not carry over.
     */
    private TestCarContext carContext;
    private TestScreenManager screens;
    private SessionController session;

    @Before
    public void createCarContext() {
        carContext = TestCarContext.createCarContext(RuntimeEnvironment.getApplication());
        // The screen manager in this context keeps the pushed screens; getTop() is the screen on
        // show.
        screens = carContext.getCarService(TestScreenManager.class);
    }

    private void startSession() {
        // Moving to STARTED creates the session, which pushes its first screen.
        session = new SessionController(new CarAutoSession(), carContext, new Intent()).moveToState(Lifecycle.State.STARTED);
    }

    @After
    public void endSession() {
        // Not every test must start a session, so only an existing one is destroyed.
        if (session != null) {
            session.moveToState(Lifecycle.State.DESTROYED);
        }
        // AppFlags and CarAutoSession.stopRequested are static, so they outlive the session and
        // are reset here.
        AppFlags.INSTANCE.locked = false;
        AppFlags.INSTANCE.cams.clear();
        CarAutoSession.stopRequested = false;
    }

    /**
     * Same longitude as the position below, so the distance is purely north-south: 0.01° of
     * latitude is about 1112 m and 0.002° about 222 m.
     */
    private static ActiveObject object(double latitude) {
        ActiveObject object = new ActiveObject();
        object.latitude = latitude;
        object.longitude = 37.62;
        return object;
    }

    private static void click(Action action) {
        // A blank OnDoneCallback is enough; idling then runs what the click posted to the main
        // looper.
        action.getOnClickDelegate().sendClick(new OnDoneCallback() {});
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstScreenListsObjectsNearestFirstAndDetailsNavigate() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppFlags state = AppFlags.INSTANCE;
        state.locked = true;
        state.location.latitude = 55.75f;
        state.location.longitude = 37.62f;
        state.cams.clear();
        state.cams.add(object(55.76));
        // Added after the farther object, so the rows below prove the list is sorted nearest
        // first.
        state.cams.add(object(55.752));
        startSession();

        List<Item> rows = ((ListTemplate) screens.getTop().onGetTemplate()).getSingleList().getItems();
        // 55.752 - 55.75 = 0.002° gives "222 m"; the 55.76 object gives "1112 m".
        assertEquals("222 m", ((Row) rows.get(0)).getTexts().get(0).toString());
        assertEquals("1112 m", ((Row) rows.get(1)).getTexts().get(0).toString());

        ((Row) rows.get(0)).getOnClickDelegate().sendClick(new OnDoneCallback() {});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screens.getTop() instanceof ObjectDetailsScreen);
        PaneTemplate details = (PaneTemplate) screens.getTop().onGetTemplate();
        // The details pane's first action starts navigation, and its geo URI begins with the
        // chosen object's latitude.
        click(details.getPane().getActions().get(0));

        Intent navigate = carContext.getStartCarAppIntents().get(0);
        assertEquals("androidx.car.app.action.NAVIGATE", navigate.getAction());
        assertTrue(navigate.getDataString().startsWith("geo:55.752"));
    }

    @Test
    public void withoutPermissionAndRadarTheScreensAskThenStartTheRadar() {
        // Without a granted location permission, the session opens on the permission screen.
        AppFlags.INSTANCE.locked = false;
        startSession();

        PermissionScreen permission = (PermissionScreen) screens.getTop();
        click(((MessageTemplate) permission.onGetTemplate()).getActions().get(0));
        TestCarContext.PermissionRequestInfo request = carContext.getLastPermissionRequestInfo();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.getPermissionsRequested().get(0));
        // The listener's first list holds granted permissions, so this reports the request as
        // granted with nothing rejected.
        request.getListener().onRequestPermissionsResult(request.getPermissionsRequested(), Collections.emptyList());

        // The radar is still not locked, so the next screen asks to start it.
        RadarNotActiveScreen notActive = (RadarNotActiveScreen) screens.getTop();
        click(((MessageTemplate) notActive.onGetTemplate()).getActions().get(0));
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MainService.class.getName(), start.getComponent().getClassName());
        // The start action launches MainService with the startFromAndroidAuto extra set.
        assertTrue(start.getBooleanExtra("startFromAndroidAuto", false));

        AppFlags.INSTANCE.locked = true;
        // Once the radar is locked, the next update swaps the screen for the object list.
        EventBus.getDefault().post(new RadarUpdateEvent());
        assertTrue(screens.getTop() instanceof ObjectListScreen);
    }

    @Test
    public void theNotificationsStopClosesTheCarApp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppFlags.INSTANCE.locked = true;
        startSession();

        // The notification's stop action, followed by an update with the radar unlocked, must
        // finish the car app.
        new NotificationReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("action", "action_stop"));
        AppFlags.INSTANCE.locked = false;
        EventBus.getDefault().post(new RadarUpdateEvent());

        assertTrue(carContext.hasCalledFinishCarApp());
    }
}
