/*
 * Lists the stored trips in a RecyclerView, using a TripsAdapter whose clicks go to a
 * TripClickListener. The options menu has a clear item that is enabled only while the list is
 * non-empty. Choosing it empties the stored trips, saves them, and rebuilds the list from a fresh
 * store.
 */
package air.StrelkaSD;

import adapters.TripsAdapter;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.Statistics.TripStore;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import listeners.TripClickListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import compat.IntentLauncher;

import java.util.ArrayList;

public class TripsListActivity extends AppCompatActivity
{
    /**
     * Holds the same list object as the store it was taken from, not a copy; the menu state reads
     * its size.
     */
    public ArrayList trips;
    public TripsAdapter tripsAdapter;
    public RecyclerView tripsRecyclerView;
    public LinearLayoutManager layoutManager;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trips_list);
        getSupportActionBar().setTitle(getResources().getString(R.string.trips_history));
        getWindow().setStatusBarColor(IntentLauncher.getColor(this, R.color.colorPrimaryLight));
        getWindow().setNavigationBarColor(IntentLauncher.getColor(this, R.color.colorPrimarySubDark));
        TripStore tripStore = new TripStore();
        if (!tripStore.loaded)
        {
            tripStore.loadTrips();
        }
        trips = tripStore.trips;
        setupRecyclerView();
    }

    /**
     * Called again after clearing, so a new adapter replaces the old one each time. The click
     * listener is attached to that new adapter after it is set on the view.
     */
    public final void setupRecyclerView()
    {
        tripsRecyclerView = findViewById(R.id.trips_recycler_view);
        layoutManager = new LinearLayoutManager(this);
        TripsAdapter adapter = new TripsAdapter();
        adapter.trips = trips;
        tripsAdapter = adapter;
        tripsRecyclerView.setLayoutManager(layoutManager);
        tripsRecyclerView.setAdapter(tripsAdapter);
        tripsAdapter.clickListener = new TripClickListener(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.trip_list_menu, menu);
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu)
    {
        MenuItem clearTrips;
        clearTrips = menu.findItem(R.id.clear_trips);
        // Android calls this before showing the menu, so the clear item follows the current list
        // size.
        if (trips.size() > 0)
        {
            clearTrips.setEnabled(true);
        }
        else
        {
            clearTrips.setEnabled(false);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.clear_trips)
        {
            // Clearing works on its own freshly created store rather than on the list already
            // shown.
            TripStore tripStore = new TripStore();
            if (!tripStore.loaded)
            {
                tripStore.loadTrips();
            }
            tripStore.trips.clear();
            tripStore.saveTrips();
            // This reload runs only if the store still reports that it is not loaded after saving.
            if (!tripStore.loaded)
            {
                tripStore.loadTrips();
            }
            // The activity switches to the store's list, so later onPrepareOptionsMenu calls see
            // the cleared size.
            trips = tripStore.trips;
            setupRecyclerView();
            Toast.makeText(TripsListActivity.this, getString(R.string.trip_history_cleared), Toast.LENGTH_LONG).show();
            return true;
        }
        else
        {
            return super.onOptionsItemSelected(item);
        }
    }
}
