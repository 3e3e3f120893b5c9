/*
 * Builds trips with chosen events, saves them through TripStore and opens TripActivity on one by
 * id. The tests then check the Google Maps markers, the info window a tap opens and how the map
 * camera survives recreation. The event helper puts a type-2 camera with the event's id into
 * CamDatabase's shared list for positive ids only, so other ids have no camera. Taps are real
 * touch events sent to the map fragment's view, placed relative to a marker's projected screen
 * point.
 */
package air.StrelkaSD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.DataBase.CamDatabase;
import air.StrelkaSD.Statistics.TripStore;

import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import model.ActiveObject;
import model.Trip;
import model.TripEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TripMapTest {

    private static TripEvent event(int camId, double lon, int camSpeed, int userSpeed) {
        TripEvent event = new TripEvent();
        event.camId = camId;
        event.lat = 55.75;
        event.lon = lon;
        event.camSpeed = camSpeed;
        event.userSpeed = userSpeed;
        // Events with a positive id get a camera the screen can look up; a negative id stands for
        // an event whose camera is gone.
        if (camId > 0) {
            ActiveObject cam = new ActiveObject();
            cam.setId(camId);
            cam.setCamType(2);
            CamDatabase.INSTANCE.cameras.add(cam);
        }
        return event;
    }

    /** A trip (speed tolerance 10) with the given events, opened in TripActivity. */
    private static ActivityController<TripActivity> openTrip(TripEvent... events) {
        Trip trip = new Trip();
        // Id 7 must match the long tripId extra the intent carries.
        trip.id = 7;
        trip.startDate = "10:00 01-06-2024";
        trip.endDate = "11:30 01-06-2024";
        trip.speedTolerance = 10;
        for (TripEvent event : events) {
            trip.events.add(event);
        }
        TripStore store = new TripStore();
        // Loading before adding keeps trips already stored, and saveTrips writes the list the
        // activity then reads by id.
        store.loadTrips();
        store.trips.add(trip);
        store.saveTrips();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripActivity.class).putExtra("tripId", 7L);
        ActivityController<TripActivity> controller = Robolectric.buildActivity(TripActivity.class, intent).setup();
        // Runs the screen's posted work before markers are read.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** A tap on the map 80 px above the marker's point: only a marker image taller than 80 px is hit. */
    private static void tapAbove(ViewGroup surface, TripActivity activity, Marker marker) {
        Point at = activity.map.getProjection().toScreenLocation(marker.getPosition());
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same time and point make a tap, not a drag.
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y - 80, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at.x, at.y - 80, 0));
    }

    @Test
    public void eventsGetMarkersAndTheOverSpeedOneOpensItsCamera() {
        // Against the tolerance of 10, event 901 is 70 against 60 (over by 10, within) and event
        // 902 is 71 against 60 (over by 11, past it). Event -5 has no camera.
        TripActivity activity = openTrip(event(901, 37.50, 60, 70), event(-5, 37.55, 0, 50), event(902, 37.60, 60, 71)).get();
        ViewGroup surface = (ViewGroup) ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getView();

        assertEquals(3, activity.map.getMarkers().size());
        // Markers are taken in the order the events were added.
        Marker within = activity.map.getMarkers().get(0);
        Marker deleted = activity.map.getMarkers().get(1);
        Marker over = activity.map.getMarkers().get(2);
        assertEquals(901, within.getTag());
        // Only events with a camera in the database get a tag; the one without gets no tag and the
        // deleted-cameras text as its snippet.
        assertNull(deleted.getTag());
        assertEquals(activity.getString(R.string.trip_event_cams_deleted), deleted.getSnippet());

        // 65 px marker within the tolerance: missed
        tapAbove(surface, activity, within);
        assertEquals(View.GONE, activity.openOnRadarbaseButton.getVisibility());

        // 95 px marker of the over-speed event: its window shows the snippet's lines
        tapAbove(surface, activity, over);
        assertEquals(View.VISIBLE, activity.openOnRadarbaseButton.getVisibility());
        // The info window is taken as the map surface's first child, with the snippet as the
        // second child of its contents. A layout change there breaks this lookup.
        ViewGroup contents = (ViewGroup) ((ViewGroup) surface.getChildAt(0)).getChildAt(0);
        String snippet = ((TextView) contents.getChildAt(1)).getText().toString();
        assertEquals(over.getSnippet(), snippet);
        assertEquals(3, snippet.split("\n").length);

        activity.openOnRadarbaseButton.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        // The url must be the radar-base url resource followed by object/ and the tapped marker's
        // camera id, 902.
        assertEquals(activity.getString(R.string.url_radar_base) + "object/902", page.getStringExtra("url"));
    }

    @Test
    public void cameraIsRestoredAfterRecreation() {
        ActivityController<TripActivity> controller = openTrip(event(903, 37.60, 60, 50));
        // This position and zoom 15 are set after the screen opened, so only state saved across
        // recreation can bring them back.
        controller.get().map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(55.7, 37.5), 15f));

        controller.recreate();
        // Lets the recreated screen's map apply the saved position before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        CameraPosition camera = controller.get().map.getCameraPosition();
        // Tolerances of 1e-9 for the coordinates and 0 for zoom allow no drift in the restored
        // camera.
        assertEquals(55.7, camera.target.latitude, 1e-9);
        assertEquals(37.5, camera.target.longitude, 1e-9);
        assertEquals(15f, camera.zoom, 0);
    }
}
