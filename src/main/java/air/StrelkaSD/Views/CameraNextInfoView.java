/*
 * Compact view for a neighboring camera: a type icon, a speed box, and a label saying whether it
 * is the next or the previous camera. updateDisplay picks one of three speed layouts or hides the
 * box, reloads the icon only when its type id changes, and sets the label. iconId keeps the last
 * id between calls.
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

import belmelia.CameraTypes;

public class CameraNextInfoView extends RelativeLayout {
    public final ImageView speedBackground;
    public final TextView speedText;
    public final RelativeLayout speedContainer;
    public final ImageView camIcon;
    /**
     * Last icon type id shown. It starts at 0, so a first call with id 0 does not set the image.
     */
    public int iconId;
    public final RelativeLayout multipleSpeedContainer;
    public final TextView currentSpeedText;
    public final TextView averageSpeedText;
    public final TextView nextCamText;
    public final View rootView;

    public CameraNextInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.cam_next_info_container, this, false);
        addView(rootView);

        speedText = (TextView) rootView.findViewById(R.id.cam_speed_txt);
        speedContainer = (RelativeLayout) rootView.findViewById(R.id.cam_speed_container);
        camIcon = (ImageView) rootView.findViewById(R.id.cam_icon);
        speedBackground = (ImageView) rootView.findViewById(R.id.cam_speed_container_bg);
        nextCamText = (TextView) rootView.findViewById(R.id.next_cam_txt);

        multipleSpeedContainer = (RelativeLayout) rootView.findViewById(R.id.cam_multiple_speed_container);
        averageSpeedText = (TextView) multipleSpeedContainer.findViewById(R.id.cam_average_speed);
        currentSpeedText = (TextView) multipleSpeedContainer.findViewById(R.id.cam_current_speed_txt);

        speedBackground.setImageResource(R.drawable.cam_speed_box);
    }

    public final void updateDisplay(int camIconId, int currentSpeed, int averageSpeed, boolean isCurrent) {
        // The pair layout is used only when both speeds are positive and differ, for example
        // current 90 with average 70.
        if (currentSpeed > 0 && averageSpeed > 0 && averageSpeed != currentSpeed) {
            multipleSpeedContainer.setVisibility(View.VISIBLE);
            speedText.setVisibility(View.GONE);
            currentSpeedText.setText(String.valueOf(currentSpeed));
            averageSpeedText.setText(String.valueOf(averageSpeed));
            speedContainer.setVisibility(View.VISIBLE);
        } else if (currentSpeed > 0 && averageSpeed > 0 && averageSpeed == currentSpeed || currentSpeed > 0) {
            multipleSpeedContainer.setVisibility(View.GONE);
            speedText.setVisibility(View.VISIBLE);
            speedText.setText(String.valueOf(currentSpeed));
            speedContainer.setVisibility(View.VISIBLE);
        } else if (averageSpeed > 0) {
            multipleSpeedContainer.setVisibility(View.GONE);
            speedText.setVisibility(View.VISIBLE);
            speedText.setText(String.valueOf(averageSpeed));
            speedContainer.setVisibility(View.VISIBLE);
        } else {
            // When neither speed is positive the whole box is hidden, and the inner views keep
            // their previous visibility.
            speedContainer.setVisibility(View.GONE);
        }

        // The icon is reloaded only when the type id differs from the last one shown.
        if (this.iconId != camIconId) {
            this.camIcon.setImageResource(CameraTypes.getIconId(getContext(), camIconId));
            this.iconId = camIconId;
        }

        // true gives the next-camera label and false the previous-camera label.
        nextCamText.setText(getContext().getString(isCurrent ? R.string.next_cam : R.string.prev_cam));
    }
}
