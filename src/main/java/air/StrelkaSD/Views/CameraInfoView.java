/*
 * Compound view holding a camera icon, a back-direction icon and a speed box that shows either one
 * speed or a current/average pair. The constructor only inflates the layout, looks up the children
 * and sets the box background. Content and visibility are left to callers through the public
 * fields.
 */
package air.StrelkaSD.Views;

import air.StrelkaHUDFREE.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CameraInfoView extends RelativeLayout {
    public final ImageView speedBackground;
    public final TextView speedText;
    public final RelativeLayout speedContainer;
    public final ImageView camIcon;
    public int iconId;
    public final RelativeLayout multipleSpeedContainer;
    public final TextView currentSpeedText;
    public final TextView averageSpeedText;
    public final ImageView backDirIcon;
    public final View rootView;

    public CameraInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated detached and added at once, so the lookups below search the attached tree.
        rootView = inflater.inflate(R.layout.cam_info_container, this, false);
        addView(rootView);

        speedText = (TextView) rootView.findViewById(R.id.cam_speed_txt);
        speedContainer = (RelativeLayout) rootView.findViewById(R.id.cam_speed_container);
        camIcon = (ImageView) rootView.findViewById(R.id.cam_icon);
        backDirIcon = (ImageView) rootView.findViewById(R.id.cam_back_dir);
        speedBackground = (ImageView) rootView.findViewById(R.id.cam_speed_container_bg);

        multipleSpeedContainer = (RelativeLayout) rootView.findViewById(R.id.cam_multiple_speed_container);
        // Both speed texts are looked up inside the multiple-speed container, so their ids resolve
        // within that group.
        averageSpeedText = (TextView) multipleSpeedContainer.findViewById(R.id.cam_average_speed);
        currentSpeedText = (TextView) multipleSpeedContainer.findViewById(R.id.cam_current_speed_txt);

        speedBackground.setImageResource(R.drawable.cam_speed_box);
    }
}
