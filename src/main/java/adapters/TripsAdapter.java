/*
 * Binds a list of Trip objects to RecyclerView rows. The caller sets the public trips and
 * clickListener fields, and onCreateViewHolder inflates a row whose four TextViews the holder
 * finds once. onBindViewHolder then writes each as a localized label plus ": " plus the value. The
 * adapter calls no notify method itself, so whoever replaces or edits trips must tell the
 * RecyclerView.
 */
package adapters;

import air.StrelkaHUDFREE.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import model.Trip;

/**
 * Rows of the trip list (layout item_trip): dates and counts of one trip. Each row carries its
 * trip's id as the tag and clickListener as its click listener.
 */
public class TripsAdapter extends RecyclerView.Adapter<TripsAdapter.TripViewHolder> {
    /**
     * Read by both getItemCount and onBindViewHolder, so it must be non-null before the
     * RecyclerView first asks for items.
     */
    public ArrayList<Trip> trips;
    /**
     * One listener is shared by every row; it tells rows apart by the view's tag, not by its own
     * state.
     */
    public View.OnClickListener clickListener;

    public static class TripViewHolder extends RecyclerView.ViewHolder {
        public TextView startText, endText;
        public TextView camsDetectedText, overSpeedingCountText;

        /**
         * The views are looked up once per holder, so rebinding a recycled row skips findViewById.
         */
        public TripViewHolder(View itemView) {
            super(itemView);
            startText = itemView.findViewById(R.id.item_trip_start_text);
            endText = itemView.findViewById(R.id.item_trip_end_text);
            camsDetectedText = itemView.findViewById(R.id.item_trip_cams_detected_text);
            overSpeedingCountText = itemView.findViewById(R.id.item_trip_over_speeding_count_text);
        }
    }

    @Override
    public TripViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; inflating with the
        // parent still applies the layout's params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trip, parent, false);
        return new TripViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TripViewHolder holder, int position) {
        Trip trip = trips.get(position);
        View view = holder.itemView;
        holder.startText.setText(view.getContext().getString(R.string.trip_start_date) + ": " + trip.getStartDate());
        holder.endText.setText(view.getContext().getString(R.string.trip_end_date) + ": " + trip.getEndDate());
        holder.camsDetectedText.setText(view.getContext().getString(R.string.trip_cams_detected) + ": " + trip.getCamsDetected());
        holder.overSpeedingCountText.setText(view.getContext().getString(R.string.trip_over_speeding_count) + ": " + trip.getOverSpeedingCount());
        // Rows are recycled, so the tag and listener are reset on every bind. A clicked row
        // reports the id of the trip it shows now, not the one it was first made for.
        view.setTag(trip.getId());
        view.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return trips.size();
    }
}
