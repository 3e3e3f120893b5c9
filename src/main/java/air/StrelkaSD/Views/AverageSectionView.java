/*
 * Compound view for an average-speed section with a reset icon, a distance label in meters and an
 * average speed in km/h. Distance and speed start hidden and appear only when their setters
 * receive values.
 */
package air.StrelkaSD.Views;

import air.StrelkaHUDFREE.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AverageSectionView extends LinearLayout {
    public final ImageView resetButton;
    public final TextView speedText;
    public final LinearLayout speedContainer;
    public final TextView distanceText;
    public final View rootView;

    public AverageSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.average_speed_section, this, false);

        distanceText = (TextView) rootView.findViewById(R.id.txt_Average_Section_Distance);
        resetButton = (ImageView) rootView.findViewById(R.id.btn_close);
        speedContainer = (LinearLayout) rootView.findViewById(R.id.layout_Average_Speed);
        speedText = (TextView) rootView.findViewById(R.id.txt_Average_Speed);

        resetButton.setImageResource(R.drawable.ic_onboard_computer_reset);
        // Both stay hidden until the setters below are called.
        distanceText.setVisibility(View.GONE);
        speedContainer.setVisibility(View.GONE);
        addView(rootView);
    }

    public void setAverageSectionDistance(int distanceMeter) {
        // -1 means no distance and hides the label. Any other value, including 0 or a negative, is
        // shown; for example, 250 gives "250 " followed by the short meters string.
        if (distanceMeter != -1) {
            distanceText.setVisibility(View.VISIBLE);
            distanceText.setText(String.valueOf(distanceMeter) + " " + getContext().getString(R.string.meters_short));
        } else {
            distanceText.setVisibility(View.GONE);
        }
    }


    public void setAverageSpeed(float speedMpS) {
        speedContainer.setVisibility(View.VISIBLE);
        // Multiplying by 3.6 converts meters per second to km/h, so 12.5 m/s shows as 45.0. The
        // default locale decides the decimal separator, and nothing in this class hides the
        // container again.
        speedText.setText(String.format("%.1f", speedMpS * 3.6));
    }
}
