/*
 * Robolectric tests of the main screen's map mode, driven by the shared AppFlags state and
 * CamDatabase rather than by a running service. setUp marks onboarding as done and places the user
 * at 55.75, 37.60 heading north, with empty object lists. startInMapMode installs the two packages
 * that the map item needs, builds MainActivity and selects that item. The tests then read the
 * map's camera position and markers, drag and tap the map view, and post RadarUpdateEvent to drive
 * discover mode, in which a dragged map stops following the car.
 */
package air.StrelkaSD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.DataBase.CamDatabase;
import air.StrelkaSD.Settings.AppSettings;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import events.RadarUpdateEvent;

import geo.GeoUtils;

import model.ActiveObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import radar.AppFlags;

@RunWith(RobolectricTestRunner.class)
public class MapModeTest {

    private final AppFlags state = AppFlags.INSTANCE;

    @Before
    public void setUp() {
        AppSettings.instance = null;
        AppSettings settings = AppSettings.getInstance();
        settings.onboardingCompleted = true;
        settings.save();
        // With the radar unlocked and the lists empty, the map shows only the objects each test
        // adds.
        state.locked = false;
        state.cams.clear();
        state.activeCams.clear();
        CamDatabase.INSTANCE.cameras.clear();
        state.location.latitude = 55.75f;
        state.location.longitude = 37.60f;
        // A heading of 0 puts the map's look-ahead point to the north of the user.
        state.location.bearing = 0;
        state.location.speed = 20f;
    }

    /**
     * Registers a minimal package with the shadow package manager, so a check for that installed
     * app finds it.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = 1;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static MainActivity startInMapMode() {
        install("com.google.android.gms");
        install("com.google.android.apps.maps");
        // setup runs the activity through create, start and resume and makes it visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onNavigationItemSelected(activity.navMenu.findItem(R.id.menu_map_mode));
        // Idling runs the work queued by selecting the item before the test reads the map.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ActiveObject object(int id, float latitude, float longitude) {
        ActiveObject object = new ActiveObject();
        object.setId(id);
        object.setLatitude(latitude);
        object.setLongitude(longitude);
        object.setCamType(1);
        return object;
    }

    /**
     * Untagged markers map to 0, and tagged ones give the object id.
     */
    private static int[] tags(GoogleMap map) {
        int[] tags = new int[map.getMarkers().size()];
        for (int i = 0; i < tags.length; i++) {
            Object tag = map.getMarkers().get(i).getTag();
            tags[i] = tag == null ? 0 : (int) tag;
        }
        return tags;
    }

    /** A drag from the map's centre by dx, dy pixels: a user gesture. */
    private static void drag(View map, int dx, int dy) {
        long now = SystemClock.uptimeMillis();
        // Starting from the centre keeps the gesture inside the view whatever its size.
        int x = map.getWidth() / 2, y = map.getHeight() / 2;
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Idling lets the map react to the gesture before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mapFollowsTheCarAheadAndShowsTheRadarObjects() {
        // Object 11 is about 222 m north of the user and object 12 about 222 m south.
        state.cams.add(object(11, 55.752f, 37.601f));
        state.cams.add(object(12, 55.748f, 37.598f));
        MainActivity activity = startInMapMode();
        GoogleMap map = activity.mapView.map;

        LatLng target = map.getCameraPosition().target;
        // Portrait: 75 m ahead, 30 degrees right of the heading (north)
        assertEquals(75, GeoUtils.distance(55.75f, 37.60f, target.latitude, target.longitude), 1);
        // Both coordinates being greater than the user's puts the point to the north-east, to the
        // right of a northward heading.
        assertTrue(target.latitude > 55.75 && target.longitude > 37.60);
        assertEquals(17f, map.getCameraPosition().zoom, 0);
        // The two objects and the user's arrow
        assertEquals(3, map.getMarkers().size());
        assertEquals(11, tags(map)[0]);
        assertEquals(12, tags(map)[1]);

        // Over-speeding is shown on the map by its own icon.
        activity.setOverSpeedingState(true);
        assertEquals(View.VISIBLE, activity.mapView.overSpeedIcon.getVisibility());

        activity.onNavigationItemSelected(activity.navMenu.findItem(R.id.menu_speedometer));
        // Leaving map mode tears the map down and removes its fragment.
        assertFalse(activity.mapView.getIsMapInit());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.map));
    }

    @Test
    public void markerTapOpensTheObjectPage() {
        state.cams.add(object(11, 55.7505f, 37.6005f));
        MainActivity activity = startInMapMode();
        GoogleMap map = activity.mapView.map;
        // Object 11, about 55 m to the north-east, is the only marker in the list besides the
        // user's arrow.
        Marker marker = map.getMarkers().get(0);
        Point at = map.getProjection().toScreenLocation(marker.getPosition());
        View surface = activity.mapView.mapFragment.getView();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same spot, with no move between them, count as a tap on that
        // marker.
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at.x, at.y, 0));

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is url_radar_base followed by object/ and the id.
        assertEquals(activity.getString(R.string.url_radar_base) + "object/11", page.getStringExtra("url"));
    }

    @Test
    public void aDragDiscoversTheDatabaseUntilCancelled() {
        CamDatabase.INSTANCE.cameras.add(object(21, 55.7503f, 37.6f));
        // Object 21 is about 33 m north of the user. Object 22 lies far to the south-west and
        // stays off the map.
        CamDatabase.INSTANCE.cameras.add(object(22, 55.0f, 37.0f));
        MainActivity activity = startInMapMode();
        // Dragging 40 pixels down is a user gesture, so the map stops following the car.
        drag(activity.mapView.mapFragment.getView(), 0, 40);

        assertTrue(activity.mapView.paused);
        assertEquals(View.VISIBLE, activity.btnDiscoverCancel.getVisibility());
        // Only the object within the view's reach of the new centre
        assertEquals(1, activity.mapView.map.getMarkers().size());
        assertEquals(21, tags(activity.mapView.map)[0]);

        activity.btnDiscoverCancel.performClick();
        assertFalse(activity.mapView.paused);
        assertEquals(View.GONE, activity.btnDiscoverCancel.getVisibility());
        // After cancelling, the map follows the car again, 75 m ahead as in the first test.
        LatLng target = activity.mapView.map.getCameraPosition().target;
        assertEquals(75, GeoUtils.distance(55.75f, 37.60f, target.latitude, target.longitude), 1);
    }

    @Test
    public void discoverModeEndsAtSpeedThreeFiveSecondsAfterTheLastMove() {
        MainActivity activity = startInMapMode();
        drag(activity.mapView.mapFragment.getView(), 0, 40);
        // 2.9 is below the speed of 3 that ends discover mode, so the map stays paused even with
        // the last move 6000 ms back.
        state.location.speed = 2.9f;
        // Moving lastCameraMoveTime 6000 ms back makes the last move more than five seconds old
        // without waiting.
        activity.mapView.lastCameraMoveTime -= 6000;
        EventBus.getDefault().post(new RadarUpdateEvent());
        assertTrue(activity.mapView.paused);

        state.location.speed = 3f;
        // At speed 3, with the last move still more than five seconds old, the next update ends
        // discover mode.
        EventBus.getDefault().post(new RadarUpdateEvent());
        assertFalse(activity.mapView.paused);
    }

    @Test
    public void from250ObjectsOneCountedMarkerStandsForThem() {
        for (int i = 0; i < 250; i++) {
            // All 250 objects share a position about 33 m from the user, so all of them fall in
            // the view after the drag.
            CamDatabase.INSTANCE.cameras.add(object(100 + i, 55.7503f, 37.6f));
        }
        MainActivity activity = startInMapMode();
        drag(activity.mapView.mapFragment.getView(), 0, 40);

        assertEquals(1, activity.mapView.map.getMarkers().size());
        // At this count, the single clusterMarker replaces the individual markers.
        assertEquals(activity.mapView.clusterMarker, activity.mapView.map.getMarkers().get(0));
    }

    @Test
    public void theMapItemNeedsTheMapsApp() {
        // With only the gms package installed, the map item stays hidden. Once the maps app
        // package is also present, a newly built activity shows it.
        install("com.google.android.gms");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(activity.navMenu.findItem(R.id.menu_map_mode).isVisible());

        install("com.google.android.apps.maps");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.navMenu.findItem(R.id.menu_map_mode).isVisible());
    }
}
