/*
 * Robolectric tests of the radar foreground service, from a simulated GPS fix to the shared
 * AppFlags state, EventBus events, tones, notifications, overlay windows, trips and sensor
 * listeners. setUp puts one camera with a 60 km/h limit into CamDatabase and registers this object
 * on the bus, so onRadarUpdate and onGpsStatus collect what the service posts. Each test calls
 * start, then feeds positions through fix, which moves the main looper a second ahead before each
 * fix and drains it afterwards. tearDown unregisters, and destroys the service if it is still
 * running.
 */
package air.StrelkaSD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.car.app.notification.CarAppExtender;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.DataBase.CamDatabase;
import air.StrelkaSD.Receivers.NotificationReceiver;
import air.StrelkaSD.Settings.AlertMode;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Statistics.DrivingSensorListener;
import air.StrelkaSD.Statistics.TripStore;
import events.RadarGpsStatusUpdateEvent;
import events.RadarUpdateEvent;
import model.ActiveObject;
import model.SpeedControl;
import model.Trip;
import radar.AppFlags;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {
    /** A speed camera, limit 60 km/h, watching traffic heading north. */
    static final double CAM_LAT = 55.75, CAM_LON = 37.6;

    final Application app = RuntimeEnvironment.getApplication();
    final AppFlags state = AppFlags.INSTANCE;
    /**
     * Holds RadarUpdateEvent objects and GPS status values in arrival order, so a test can check
     * both whether a value is present and which one came last.
     */
    final ArrayList<Object> events = new ArrayList<>();
    /**
     * Null until start runs. A test that needs a second run calls start again after destroy, which
     * replaces it.
     */
    ServiceController<MainService> controller;

    @Subscribe
    public void onRadarUpdate(RadarUpdateEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onGpsStatus(RadarGpsStatusUpdateEvent event) {
        // Only the status value is kept, so a string such as GPS_ON can be checked with contains.
        events.add(event.status);
    }

    @Before
    public void setUp() {
        // Dropping the shared settings singleton keeps one test's setting changes from reaching
        // the next.
        AppSettings.instance = null;
        // Location permission is granted before the service starts, so it may receive the
        // simulated fixes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActiveObject cam = new ActiveObject();
        cam.id = 1001;
        cam.latitude = CAM_LAT;
        cam.longitude = CAM_LON;
        cam.type = 1;
        cam.dirType = 1;
        cam.distance = 600;
        SpeedControl limit = new SpeedControl();
        limit.speed = 60;
        limit.type = 1;
        // The general 60 km/h entry is what getLimit returns unless the vehicle mode selects
        // another one.
        cam.speedControls.add(limit);
        // CamDatabase.INSTANCE is shared, so it is emptied first and then holds only this camera.
        CamDatabase.INSTANCE.cameras.clear();
        CamDatabase.INSTANCE.cameras.add(cam);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Destroying only while state.locked is set avoids calling destroy on a null controller in
        // tests that never call start.
        if (state.locked) {
            controller.destroy();
        }
    }

    void start() {
        // startCommand(0, 1) calls onStartCommand with flags 0 and start id 1 after create.
        controller = Robolectric.buildService(MainService.class, new Intent(app, MainService.class)).create().startCommand(0, 1);
    }

    /** A GPS fix heading north, a second after the last; latitude offset from the camera in degrees (0.001 is about 111 m). */
    void fix(double offset, float speed) {
        // Moving the clock ahead first gives each fix a time one second after the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(CAM_LAT + offset);
        location.setLongitude(CAM_LON);
        location.setSpeed(speed);
        location.setBearing(0);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        // Wall-clock time and elapsed realtime both come from the shadowed clocks, so the fix is
        // current from the service's point of view.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        // Draining the looper lets the service handle the fix before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fixNearCameraFillsStateAndAlerts() {
        start();
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());
        // An offset of -0.004 degrees puts the car about 444 m south of the camera, driving north
        // towards it at 15 m/s, which is 54 km/h.
        fix(-0.004, 15);

        assertTrue(state.locked);
        assertEquals("GPS_ON", state.gpsStatus);
        assertTrue(state.isGpsReady());
        assertTrue(state.speedActivated);
        // 55.75 - 0.004 = 55.746, so the state holds the latest fix.
        assertEquals(55.746f, state.location.latitude, 0.0001f);
        assertEquals(1001, state.getActiveObjects().get(0).getId());
        assertTrue(events.contains("GPS_ON"));
        assertTrue(events.get(events.size() - 1) instanceof RadarUpdateEvent);
        // A single approach to the single camera plays exactly one tone.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void neverModeNeitherShowsNorSounds() {
        // Alert mode never for type 1, which is the camera's type, keeps the camera in cams but
        // out of activeCams.
        AppSettings.getInstance().setAlertMode(1, AlertMode.never);
        start();
        fix(-0.004, 15);

        assertEquals(1, state.cams.size());
        assertTrue(state.activeCams.isEmpty());
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
    }

    @Test
    public void objectBehindIsNotActive() {
        start();
        // At +0.001, about 111 m north while heading north, the camera is already behind the car,
        // so it is listed but not active.
        fix(0.001, 15);

        assertEquals(1, state.cams.size());
        assertTrue(state.activeCams.isEmpty());
    }

    @Test
    public void overSpeedingIsOverLimitPlusThreshold() {
        // With the 60 km/h limit and a threshold of 10, the line for over-speeding is 70 km/h.
        AppSettings.getInstance().speedingThreshold = 10;
        start();
        // 19 m/s is 68.4 km/h, under 70. The next fix at 22 m/s is 79.2 km/h, over it.
        fix(-0.004, 19);
        assertFalse(state.overSpeeding);
        fix(-0.0039, 22);
        assertTrue(state.overSpeeding);
    }

    @Test
    public void limitForTheChosenVehicleWinsOverTheGeneralOne() {
        ActiveObject cam = (ActiveObject) CamDatabase.INSTANCE.cameras.get(0);
        SpeedControl truckLimit = new SpeedControl();
        truckLimit.speed = 40;
        truckLimit.type = 1;
        truckLimit.truck = true;
        cam.speedControls.add(truckLimit);
        // getLimit is called on a bare instance, so this check needs no service lifecycle.
        MainService service = new MainService();

        assertEquals(60, service.getLimit(cam));
        // vehicleMode 3 makes getLimit choose the entry flagged truck, 40, over the general 60.
        AppSettings.getInstance().vehicleMode = 3;
        assertEquals(40, service.getLimit(cam));
    }

    @Test
    public void gpsLostGivesLowThenOff() {
        start();
        fix(-0.004, 15);
        // Four seconds with no new fix give GPS_LOW. Seven more, eleven in all, give GPS_OFF.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("GPS_LOW", state.gpsStatus);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("GPS_OFF", state.gpsStatus);
        assertTrue(events.contains("GPS_OFF"));
    }

    @Test
    public void stopActionStopsTheService() throws Exception {
        start();
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        // The stop intent is taken from the first action of the foreground notification and handed
        // straight to NotificationReceiver, without firing the PendingIntent.
        Intent stop = shadowOf(notification.actions[0].actionIntent).getSavedIntent();

        new NotificationReceiver().onReceive(app, stop);

        assertEquals(MainService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void drivePastCameraRecordsTrip() {
        start();
        fix(-0.004, 15);
        // The fixes go from about 444 m before the camera, to about 222 m before it, to about 55 m
        // past it, so the camera is passed exactly once.
        fix(-0.002, 15);
        fix(0.0005, 15);
        // Destroying the service ends the trip and stores it, which the new TripStore then loads.
        controller.destroy();

        TripStore store = new TripStore();
        store.loadTrips();
        Trip trip = store.trips.get(0);
        assertEquals(1, trip.getCamsDetected());
        assertEquals(1001, trip.getEvents().get(0).getCamId());
        assertEquals(60, trip.getEvents().get(0).getCamSpeed());
        // 54 is the 15 m/s fix speed converted to km/h.
        assertEquals(54, trip.getEvents().get(0).getUserSpeed());
        assertNotNull(trip.getEndDate());
    }

    @Test
    public void tripsClearedWhileDrivingStayClearedAndTheTripStartsAfresh() {
        ActiveObject second = new ActiveObject();
        second.id = 1002;
        // The second camera is 0.005 degrees, about 555 m, north of the first, so the car reaches
        // it only after passing the first.
        second.latitude = CAM_LAT + 0.005;
        second.longitude = CAM_LON;
        second.type = 1;
        second.dirType = 1;
        second.distance = 600;
        CamDatabase.INSTANCE.cameras.add(second);
        start();
        fix(-0.002, 15);
        fix(0.0005, 15);
        TripsListActivity trips = Robolectric.setupActivity(TripsListActivity.class);
        Menu menu = new RoboMenu(trips);
        trips.onCreateOptionsMenu(menu);
        // Trips are cleared while the first run is still driving.
        trips.onOptionsItemSelected(menu.findItem(R.id.clear_trips));

        controller.destroy();
        TripStore store = new TripStore();
        store.loadTrips();
        // The trip that was open when trips were cleared must not be written back when the service
        // is destroyed.
        assertTrue(store.trips.isEmpty());

        // In the second run the car passes the first camera, trips are cleared, and then the car
        // passes the second camera, from about 222 m before it to about 55 m past it.
        start();
        fix(-0.002, 15);
        fix(0.0005, 15);
        trips.onOptionsItemSelected(menu.findItem(R.id.clear_trips));
        fix(0.003, 15);
        fix(0.0055, 15);
        controller.destroy();
        store.loadTrips();
        assertEquals(1, store.trips.size());
        assertEquals(1, store.trips.get(0).getCamsDetected());
        // Only the event recorded after the clear is kept, so the trip started afresh at the
        // clear.
        assertEquals(1002, store.trips.get(0).getEvents().get(0).getCamId());
    }

    @Test
    public void sensorsListenWhileTheRadarRuns() {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // A linear acceleration sensor is added to the shadow manager before start, so the service
        // has a sensor to register with.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION));
        start();
        assertTrue(shadowOf(sensors).hasListener(DrivingSensorListener.instance));
        controller.destroy();
        assertFalse(shadowOf(sensors).hasListener(DrivingSensorListener.instance));
    }

    /** The windows over other apps that the service shows. */
    List<View> overlays() {
        // Robolectric's shadow of the window manager records the views added to it, and this
        // returns that list.
        return ((ShadowWindowManagerImpl) Shadow.extract(controller.get().getSystemService(WindowManager.class))).getViews();
    }

    /** The alert notification of a drive towards the camera, the app in the background. */
    Notification alertNotification() {
        // visible false marks the app as being in the background before the alert is raised.
        MainApplication.visible = false;
        start();
        fix(-0.004, 15);
        // The alert is looked up in the notification manager by HUD_NOTIFICATION_ID.
        return shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(MainService.HUD_NOTIFICATION_ID);
    }

    @Test
    public void popupShowsTheAlertOverOtherAppsUntilItEnds() {
        // Overlay permission is granted here, so an empty list after the first alert can only come
        // from showPopup being off.
        ShadowSettings.setCanDrawOverlays(true);
        alertNotification();
        assertTrue(overlays().isEmpty());
        controller.destroy();

        AppSettings.getInstance().showPopup = true;
        Notification notification = alertNotification();
        TextView popup = (TextView) overlays().get(0);
        // The popup shows the same text as the notification title.
        assertEquals(notification.extras.getString(Notification.EXTRA_TITLE), popup.getText().toString());
        // At +0.002 the camera is about 222 m behind the car, so the alert ends and the popup is
        // removed.
        fix(0.002, 15);
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void floatingButtonOpensTheMainScreenWhileTheRadarRunsInTheBackground() {
        ShadowSettings.setCanDrawOverlays(true);
        MainApplication.visible = false;
        AppSettings.getInstance().showPopup = true;
        start();
        // After a second of running with no alert, there is still no overlay even though showPopup
        // is on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(overlays().isEmpty());

        AppSettings.getInstance().showPopupButton = true;
        // Turning showPopupButton on while the service runs makes the button appear within the
        // next second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        overlays().get(0).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void alertsReachTheCarOnlyWithCarNotificationsOn() {
        AppSettings.getInstance().carNotificationsEnabled = false;
        // CarAppExtender reads the car fields from the notification. With car notifications off,
        // it finds no title.
        assertNull(new CarAppExtender(alertNotification()).getContentTitle());
        controller.destroy();

        AppSettings.getInstance().carNotificationsEnabled = true;
        Notification notification = alertNotification();
        assertEquals(notification.extras.getString(Notification.EXTRA_TITLE), new CarAppExtender(notification).getContentTitle().toString());
    }
}
