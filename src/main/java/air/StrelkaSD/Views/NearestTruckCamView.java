package air.StrelkaSD.Views;

import air.StrelkaHUDFREE.R;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

/**
 * Indicator of the nearest truck camera ahead, with its distance in metres.
 */
public class NearestTruckCamView extends IndicatorView {

    public NearestTruckCamView(Context context, AttributeSet attrs) {
        super(context, attrs, ContextCompat.getColor(context, R.color.colorOrange));
    }

    public void setDistance(int distance) {
        setTexts(getContext().getString(R.string.indicator_truck_cam), distance + " " + getContext().getString(R.string.meters_short));
    }
}
