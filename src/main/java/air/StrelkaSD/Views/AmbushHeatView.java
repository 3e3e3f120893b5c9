/*
 * Compound view that shows an ambush icon with three lightning marks and reveals one, two or three
 * of them as a heat level passes the thresholds 0.3, 0.6 and 0.8. The child layout is inflated
 * detached and then added, and every image is set in code rather than by the layout.
 */
package air.StrelkaSD.Views;

import air.StrelkaHUDFREE.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class AmbushHeatView extends LinearLayout {
    public static final int DEFAULT_LEVEL = 0;
    public final ImageView icon;
    public final ImageView lightning1;
    public final ImageView lightning2;
    public final ImageView lightning3;
    public final View rootView;

    public AmbushHeatView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false so that addView at the end of the constructor attaches
        // it exactly once.
        rootView = inflater.inflate(R.layout.ambush_heat, this, false);

        icon = (ImageView) rootView.findViewById(R.id.ambush_heat_icon);
        lightning1 = (ImageView) rootView.findViewById(R.id.img_lighting_1);
        lightning2 = (ImageView) rootView.findViewById(R.id.img_lighting_2);
        lightning3 = (ImageView) rootView.findViewById(R.id.img_lighting_3);

        icon.setImageResource(R.drawable.cam_type_5c);
        lightning1.setImageResource(R.drawable.ic_lightning);
        lightning2.setImageResource(R.drawable.ic_lightning);
        lightning3.setImageResource(R.drawable.ic_lightning);

        addView(rootView);
    }

    /**
     * Example: 0.7 passes the 0.6 check, so the first two marks show and the third is GONE. A
     * level below 0.3, including negatives and NaN, matches no branch, so the marks keep whatever
     * visibility they had before.
     */
    public final void setHeatLevel(float level) {
        if (level >= 0.8) {
            lightning1.setVisibility(View.VISIBLE);
            lightning2.setVisibility(View.VISIBLE);
            lightning3.setVisibility(View.VISIBLE);
        } else if (level >= 0.6 && level < 0.8) {
            lightning1.setVisibility(View.VISIBLE);
            lightning2.setVisibility(View.VISIBLE);
            lightning3.setVisibility(View.GONE);
        } else if (level >= 0.3f && level < 0.6) {
            lightning1.setVisibility(View.VISIBLE);
            lightning2.setVisibility(View.GONE);
            lightning3.setVisibility(View.GONE);
        }
    }
}
