package air.StrelkaSD.Views;

import air.StrelkaHUDFREE.R;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

/**
 * Indicator of the nearest bump ahead: its distance in metres, and how many bumps its group has
 * when there are more than one.
 */
public class NearestBumpView extends IndicatorView {
    public int distance;
    public int count = 1;

    public NearestBumpView(Context context, AttributeSet attrs) {
        super(context, attrs, ContextCompat.getColor(context, R.color.colorRed));
    }

    public void setDistance(int distance) {
        this.distance = distance;
        update();
    }

    public void setCount(int count) {
        this.count = count;
        update();
    }

    private void update() {
        String caption = getContext().getString(R.string.indicator_bump) + (count > 1 ? " x" + count : "");
        setTexts(caption, distance + " " + getContext().getString(R.string.meters_short));
    }
}
