package callbacks;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * A callback whose job is chosen by kind. Kind 4 (target: TripActivity) is the trip map's
 * info-window adapter.
 */
public final class PurchaseCallback implements GoogleMap.InfoWindowAdapter {
    public final int kind;
    public final Object target;

    public PurchaseCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Null keeps the map's own window frame around getInfoContents.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    /**
     * The marker's title in bold above its snippet, whose line breaks are kept (the map's own
     * window shows a snippet on one line).
     */
    @Override
    public View getInfoContents(Marker marker) {
        Context context = (Context) target;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setTypeface(null, Typeface.BOLD);
        title.setText(marker.getTitle());
        TextView snippet = new TextView(context);
        snippet.setText(marker.getSnippet());
        layout.addView(title);
        layout.addView(snippet);
        return layout;
    }
}
