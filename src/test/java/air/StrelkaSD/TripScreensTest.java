/*
 * Robolectric tests of the trip history screens, which read trips back from storage rather than
 * receiving them directly. Each test first saves a trip through TripStore and only then builds the
 * activity, so the screen finds it when it loads. The list test lays out the RecyclerView by hand
 * to get a row, clicks it and inspects the intent that would open the detail screen. The clear
 * test drives the options menu callbacks itself, and the detail test starts TripActivity with a
 * "tripId" extra.
 */
package air.StrelkaSD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.Statistics.TripStore;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.Trip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TripScreensTest {

    /**
     * Loads the stored list before appending, so the save writes back any earlier trips along with
     * this one. The fixed dates and counts are the values the screen assertions below expect.
     */
    private static void storeTrip(long id) {
        Trip trip = new Trip();
        trip.id = id;
        trip.startDate = "10:00 01-06-2024";
        trip.endDate = "11:30 01-06-2024";
        trip.camsDetected = 5;
        trip.overSpeedingCount = 2;
        TripStore store = new TripStore();
        store.loadTrips();
        store.trips.add(trip);
        store.saveTrips();
    }

    /**
     * RecyclerView creates no child views until it is measured and laid out, so the list is given
     * an exact 480x800 size here. getChildAt(0) is then the first bound row.
     */
    private static View firstRow(TripsListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.trips_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0);
    }

    @Test
    public void listShowsStoredTripAndTapOpensIt() {
        storeTrip(42);
        TripsListActivity activity = Robolectric.setupActivity(TripsListActivity.class);

        View row = firstRow(activity);
        assertEquals("Start: 10:00 01-06-2024", ((TextView) row.findViewById(R.id.item_trip_start_text)).getText().toString());
        row.performClick();

        // Under Robolectric the click records the intent instead of launching the screen, so the
        // test can read back the target class and its extras.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TripActivity.class.getName(), started.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check instead of passing by accident.
        assertEquals(42L, started.getLongExtra("tripId", 0));
    }

    @Test
    public void clearEmptiesTripsAndDisablesItself() {
        storeTrip(42);
        TripsListActivity activity = Robolectric.setupActivity(TripsListActivity.class);
        // RoboMenu gives the test a menu object to pass to both callbacks. The clear item must
        // start enabled while a trip is stored.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        MenuItem clear = menu.findItem(R.id.clear_trips);
        assertTrue(clear.isEnabled());

        assertTrue(activity.onOptionsItemSelected(clear));

        // A fresh TripStore reloads from storage, proving the clear was saved and not only applied
        // to the adapter.
        TripStore store = new TripStore();
        store.loadTrips();
        assertEquals(0, store.trips.size());
        assertEquals(0, activity.tripsAdapter.getItemCount());
        assertEquals("Trip history cleared", ShadowToast.getTextOfLatestToast());
        // Prepare runs again so the enabled state is recomputed from the emptied store.
        activity.onPrepareOptionsMenu(menu);
        assertFalse(clear.isEnabled());
    }

    @Test
    public void tripScreenShowsDatesAndCounts() {
        storeTrip(42);
        // The detail screen is started with the same "tripId" long extra the list sets.
        // buildActivity is used because it takes an intent.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TripActivity.class).putExtra("tripId", 42L);
        TripActivity activity = Robolectric.buildActivity(TripActivity.class, intent).setup().get();

        assertEquals("End: 11:30 01-06-2024", activity.endText.getText().toString());
        assertEquals("Objects passed: 5", activity.camsDetectedText.getText().toString());
        assertEquals("Times over the limit: 2", activity.overSpeedingCountText.getText().toString());
    }
}
