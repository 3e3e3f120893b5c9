package listeners;

import air.StrelkaSD.TripActivity;
import air.StrelkaSD.TripsListActivity;

import android.content.Intent;
import android.view.View;

/**
 * A tap on a trip row opens TripActivity for the trip whose id the row carries as its tag.
 */
public final class TripClickListener implements View.OnClickListener {
    public final TripsListActivity activity;

    public TripClickListener(TripsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, TripActivity.class);
        intent.putExtra("tripId", (long) view.getTag());
        activity.startActivity(intent);
    }
}
