/*
 * Robolectric tests cover MainActivity: drawer modes and their views, the mode kept across
 * restarts, permission results, radar data reaching the HUD, votes, the database-update dialog,
 * the fines page and the navigator launch. The shared state is the AppFlags singleton plus
 * AppSettings, and setUp resets both. Tests start the screen through start() or set controller
 * themselves, and stop() tears it down after each test. Radar data reaches the views when AppFlags
 * is filled and a RadarUpdateEvent is posted, as fix() does.
 */
package air.StrelkaSD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.Navigators;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.DataBase.CamDatabase;

import events.CamCountEvent;
import events.RadarUpdateEvent;

import model.AmbushChange;

import model.ActiveObject;
import model.SpeedControl;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

import radar.AppFlags;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final AppFlags state = AppFlags.INSTANCE;
    /**
     * The order matches the result arrays passed to onRequestPermissionsResult.
     */
    private final String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Before
    public void setUp() {
        // Nulling the instance makes getInstance build a new AppSettings, and the saved flag
        // reaches it and every later build.
        AppSettings.instance = null;
        AppSettings settings = AppSettings.getInstance();
        settings.onboardingCompleted = true;
        settings.save();
        state.locked = false;
        state.gpsStatus = "GPS_OFF";
        state.accurate = false;
        state.location.speed = 0;
        // Active cameras and database cameras from an earlier test would otherwise show up on this
        // screen.
        state.activeCams.clear();
        CamDatabase.INSTANCE.cameras.clear();
    }

    /**
     * Must be non-null by the end of each test, because stop() runs after every one.
     */
    private ActivityController<MainActivity> controller;

    /** The screen started as the app starts it; it stops after the test. */
    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @After
    public void stop() {
        // Runs the whole lifecycle down, so a later start() in the same test begins fresh.
        controller.pause().stop().destroy();
    }

    private static void select(MainActivity activity, int itemId) {
        // Calls the drawer's handler directly with the menu item, with no drawer UI involved.
        activity.onNavigationItemSelected(activity.navMenu.findItem(itemId));
    }

    @Test
    public void eachDrawerModeShowsItsViews() {
        MainActivity activity = start();
        select(activity, R.id.menu_radar);
        assertEquals(View.VISIBLE, activity.radarView.getVisibility());
        assertEquals(View.GONE, activity.speedometer.getVisibility());

        select(activity, R.id.menu_hud);
        assertEquals(View.VISIBLE, activity.speedometer.getVisibility());
        // HUD mode flips the speedometer with scaleY -1; speedometer mode sets it back to 1.
        assertEquals(-1f, activity.speedometer.getScaleY(), 0);
        assertEquals(View.VISIBLE, activity.hudTutorial.getVisibility());
        assertEquals(View.VISIBLE, activity.btnHudOff.getVisibility());

        select(activity, R.id.menu_map_mode);
        assertEquals(View.VISIBLE, activity.mapView.getVisibility());
        assertEquals(View.GONE, activity.speedometer.getVisibility());

        select(activity, R.id.menu_speedometer);
        assertEquals(View.VISIBLE, activity.speedometer.getVisibility());
        assertEquals(1f, activity.speedometer.getScaleY(), 0);
        assertEquals(View.GONE, activity.mapView.getVisibility());
    }

    @Test
    public void theModeIsRestoredOnTheNextStart() {
        // Radar is stored as uiMode 1 and is read back on the next start.
        select(start(), R.id.menu_radar);
        stop();

        MainActivity activity = start();
        assertEquals(1, activity.uiMode);
        assertEquals(View.VISIBLE, activity.radarView.getVisibility());
    }

    @Test
    public void backLeavesHud() {
        MainActivity activity = start();
        select(activity, R.id.menu_hud);
        // Back in HUD mode switches to mode 0 and saves it in the "main_activity" preferences
        // instead of finishing.
        activity.onBackPressed();

        assertEquals(0, activity.uiMode);
        assertEquals(0, activity.getSharedPreferences("main_activity", Context.MODE_PRIVATE).getInt("uiMode", -1));
        assertEquals(1f, activity.speedometer.getScaleY(), 0);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void grantedLocationStartsTheRadarService() {
        MainActivity activity = start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(location);
        // With both permissions granted under request code 100, the radar service is started.
        activity.onRequestPermissionsResult(100, location, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void coarseOnlyAsksForPreciseLocation() {
        MainActivity activity = start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Only coarse granted shows the precise-location dialog and starts no service.
        activity.onRequestPermissionsResult(100, location, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});

        TextView title = activity.alertDialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(activity.getString(R.string.dialog_gps_precise_title), title.getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void theRadarsFiguresLeaveTheScreenWhenItStops() {
        MainActivity activity = start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        // The service is created so that its destroy below can clear the radar figures from the
        // screen.
        ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
        AppSettings.getInstance().ambushHeatEnabled = true;
        // A truck camera at 400 m and a heat of 0.8, with heat turned on, make both indicators
        // visible.
        state.nearestTruckCam = 400;
        state.ambushHeat = 0.8f;
        fix(camera(1001, 55.751f, 37.60f, 60));
        assertEquals(View.VISIBLE, activity.nearestTruckCamIndicator.getVisibility());
        assertEquals(View.VISIBLE, activity.ambushHeatMeter.getVisibility());

        // Stopping the service hides both indicators and resets the speed text to "0".
        service.destroy();

        assertEquals(View.GONE, activity.nearestTruckCamIndicator.getVisibility());
        assertEquals(View.GONE, activity.ambushHeatMeter.getVisibility());
        assertEquals("0", activity.speedometer.speedText.getText().toString());
    }

    @Test
    public void aFixShowsOnTheHudViews() {
        MainActivity activity = start();
        select(activity, R.id.menu_hud);
        fix(camera(1001, 55.751f, 37.60f, 60));

        // 20 m/s × 3.6 = 72 km/h.
        assertEquals("72", activity.speedometer.speedText.getText().toString());
        assertEquals(View.VISIBLE, activity.camInfoContainer.getVisibility());
        // The active camera's limit of 60 is shown in the camera box.
        assertEquals("60", activity.camInfoContainer.speedText.getText().toString());
    }

    @Test
    public void aVoteIsQueuedAndHidesTheButtonsForThatCamera() {
        MainActivity activity = start();
        ActiveObject cam = camera(1001, 55.751f, 37.60f, 60);
        CamDatabase.INSTANCE.cameras.add(cam);
        fix(cam);
        assertEquals(View.VISIBLE, activity.activeCamButtons.getVisibility());

        // A send is under way, so the vote only joins the queue (no server here).
        ApiClient api = ApiClient.INSTANCE;
        // With a send under way the like only joins the queue; taking it out at the old size
        // leaves earlier entries in place.
        api.isSyncing = true;
        int queued = api.syncQueue.size();
        activity.likeButton.performClick();
        AmbushChange vote = api.syncQueue.remove(queued);
        api.isSyncing = false;
        // A like queues type 2 that targets camera 1001.
        assertEquals(2, vote.type);
        assertEquals(1001, vote.target.getId());

        // After the vote, the next update shows the main buttons instead of that camera's vote
        // buttons.
        EventBus.getDefault().post(new RadarUpdateEvent());
        assertEquals(View.VISIBLE, activity.mainButtons.getVisibility());
    }

    @Test
    public void aFinishedUpdateClosesItsDialogAndSaysSo() {
        MainActivity activity = start();
        activity.showDataBaseProgressDialog();
        // Total 10, result 0 (installed), kind 2 (update): the dialog closes and its field is set
        // to null.
        EventBus.getDefault().post(new CamCountEvent(10, 0, (byte) 2));
        assertNull(activity.databaseProgressDialog);

        // The posted jobs run one by one until the bar is on screen (later frames time it out).
        TextView message = null;
        // At most 50 tasks are run; running them all at once would let later frames time out the
        // snackbar.
        for (int i = 0; i < 50 && message == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        }
        assertEquals(activity.getString(R.string.snackbar_database_updated), message.getText().toString());
    }

    @Test
    public void theFinesItemResetsTheRequestAndOpensThePage() {
        MainActivity activity = start();
        // Opening the fines item clears the pending request flag.
        activity.finesState.requested = true;
        select(activity, R.id.menu_fines);

        assertFalse(activity.finesState.requested);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL carries this install's appId.
        assertTrue(page.getStringExtra("url").contains("appId=" + activity.settings.getAppId()));
    }

    @Test
    public void aStartFromAReceiverLaunchesTheChosenNavigator() {
        // The navigator chosen in settings is saved first, so the started screen reads it.
        AppSettings.getInstance().navigatorKey = "ANDROID_NAVIGATOR_GOOGLEMAPS";
        AppSettings.getInstance().save();
        String pkg = Navigators.packageNames.get("ANDROID_NAVIGATOR_GOOGLEMAPS");
        ComponentName navigator = new ComponentName(pkg, pkg + ".Navigation");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // A fake activity with a MAIN/LAUNCHER filter in the navigator's package lets the package
        // manager resolve a launch intent for it.
        packages.addActivityIfNotPresent(navigator);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(navigator, launcher);

        controller = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("start_navigator", true)).setup();
        // Advances the main looper clock 100 ms so work posted for later during start runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent launched = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(navigator, launched.getComponent());
        // The navigator is launched with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((launched.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** An accurate fix at 55.75, 37.60 at 20 m/s, with cam active. */
    private void fix(ActiveObject cam) {
        state.gpsStatus = "GPS_ON";
        state.accurate = true;
        state.location.latitude = 55.75f;
        state.location.longitude = 37.60f;
        state.location.speed = 20f;
        state.activeCams.add(cam);
        EventBus.getDefault().post(new RadarUpdateEvent());
    }

    /**
     * Camera of type 1 with one speed control of the given limit; 55.751 is about 111 m north of
     * the position fix() sets.
     */
    private static ActiveObject camera(int id, float latitude, float longitude, int limit) {
        ActiveObject cam = new ActiveObject();
        cam.setId(id);
        cam.setLatitude(latitude);
        cam.setLongitude(longitude);
        cam.setCamType(1);
        SpeedControl control = new SpeedControl();
        control.setSpeed(limit);
        control.setType(1);
        cam.addSpeedControl(control);
        return cam;
    }
}
