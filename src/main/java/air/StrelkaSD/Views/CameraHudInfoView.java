/*
 * Head-up panel for the camera being approached. It shows a speed-limit box, a camera-type icon,
 * an optional back-direction icon, a rating as three thumbs-up or three thumbs-down marks, and
 * rows for distance and time. The constructor inflates the layout, looks up every child and hides
 * the parts that depend on data. On each call, updateHud then sets visibility and text for all of
 * them and delegates the icons to setCamIcon and setCamDirType. camIconId carries state between
 * calls, so the camera icon is reloaded only when its type id changes.
 */
package air.StrelkaSD.Views;

import air.StrelkaHUDFREE.R;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import belmelia.CameraTypes;

import geo.GeoUtils;

public class CameraHudInfoView extends ConstraintLayout {
    public final TextView currentSpeedText;
    public final TextView distanceKey;
    public final TextView timeKey;
    public final TextView distanceValue;
    public final TextView timeValue;
    public final LinearLayout separator;
    public final TextView averageSpeedText;
    public final TextView speedText;
    public final ImageView speedBackground;
    public final ConstraintLayout container;
    public final ImageView backDirIcon;
    public final ImageView camIcon;
    public final ImageView thumbUp1;
    public final ImageView thumbUp2;
    public final ImageView thumbUp3;
    public final ImageView thumbDown1;
    public final ImageView thumbDown2;
    public final ImageView thumbDown3;
    /**
     * Last type id passed to setCamIcon. It starts at 0, so a first call with id 0 leaves the icon
     * as the layout defines it.
     */
    public int camIconId;

    public CameraHudInfoView(
            Context context,
            AttributeSet attrs
    ) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated detached and added at once, so the lookups below search the attached tree.
        container = (ConstraintLayout) inflater.inflate(R.layout.cam_info_hud_container, this, false);
        addView(container);

        currentSpeedText = (TextView) container.findViewById(R.id.cam_current_speed_txt);
        averageSpeedText = (TextView) container.findViewById(R.id.cam_average_speed);
        speedText = (TextView) container.findViewById(R.id.cam_speed_txt);
        separator = (LinearLayout) container.findViewById(R.id.separator);
        camIcon = (ImageView) container.findViewById(R.id.cam_icon);
        backDirIcon = (ImageView) container.findViewById(R.id.back_dir);
        thumbDown1 = (ImageView) container.findViewById(R.id.thumb_down_1);
        thumbDown2 = (ImageView) container.findViewById(R.id.thumb_down_2);
        thumbDown3 = (ImageView) container.findViewById(R.id.thumb_down_3);
        thumbUp1 = (ImageView) container.findViewById(R.id.thumb_up_1);
        thumbUp2 = (ImageView) container.findViewById(R.id.thumb_up_2);
        thumbUp3 = (ImageView) container.findViewById(R.id.thumb_up_3);

        // The distance and time rows share child ids, so each lookup is scoped to its own row
        // container to get the right views.
        ConstraintLayout distance = (ConstraintLayout) container.findViewById(R.id.cam_distance);
        ImageView distanceFlag = (ImageView) distance.findViewById(R.id.img_flag);
        ImageView distanceImageVehicle = (ImageView) distance.findViewById(R.id.img_vehicle);
        ImageView distanceResetButton = (ImageView) distance.findViewById(R.id.btn_reset);
        distanceKey = (TextView) distance.findViewById(R.id.key);
        distanceValue = (TextView) distance.findViewById(R.id.value);

        // The row layout's flag, vehicle and reset parts are not used in this panel.
        distanceFlag.setVisibility(View.GONE);
        distanceImageVehicle.setVisibility(View.GONE);
        distanceResetButton.setVisibility(View.GONE);
        distanceKey.setText(getContext().getString(R.string.distance_to_cam_key));

        ConstraintLayout time = (ConstraintLayout) container.findViewById(R.id.cam_time);
        ImageView timeFlag = (ImageView) time.findViewById(R.id.img_flag);
        ImageView timeImageVehicle = (ImageView) time.findViewById(R.id.img_vehicle);
        ImageView timeResetButton = (ImageView) time.findViewById(R.id.btn_reset);
        timeValue = (TextView) time.findViewById(R.id.value);
        timeKey = (TextView) time.findViewById(R.id.key);

        timeFlag.setVisibility(View.GONE);
        timeImageVehicle.setVisibility(View.GONE);
        timeResetButton.setVisibility(View.GONE);
        timeKey.setText(getContext().getString(R.string.time_to_cam_key));

        // The speed texts and the separator stay hidden until updateHud decides which speed layout
        // applies.
        currentSpeedText.setVisibility(View.GONE);
        averageSpeedText.setVisibility(View.GONE);
        separator.setVisibility(View.GONE);
        backDirIcon.setVisibility(View.GONE);

        // SRC_IN tints each thumb with a solid color while keeping its shape: red for thumbs-down
        // and green for thumbs-up.
        thumbDown1.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorRedLight), PorterDuff.Mode.SRC_IN);
        thumbDown2.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorRedLight), PorterDuff.Mode.SRC_IN);
        thumbDown3.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorRedLight), PorterDuff.Mode.SRC_IN);

        thumbUp1.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorGreen), PorterDuff.Mode.SRC_IN);
        thumbUp2.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorGreen), PorterDuff.Mode.SRC_IN);
        thumbUp3.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorGreen), PorterDuff.Mode.SRC_IN);

        speedBackground = (ImageView) container.findViewById(R.id.cam_speed_container_bg);
    }

    /**
     * Refreshes every part of the panel from one reading. A speed of 0 means that kind of limit is
     * absent, and the rating value picks how many thumbs show at full strength. The coordinates
     * give the distance that GeoUtils.distance returns; dividing it by speedMS gives the time
     * shown. isDimmed overrides the rating with faded thumbs-up.
     */
    public final void updateHud(int currentSpeed,
                                int averageSpeed,
                                int markupId,
                                int camDirTypeId,
                                float camRatingValue,
                                float fromLat,
                                float fromLon,
                                float toLat,
                                float toLon,
                                float speedMS,
                                boolean isDimmed) {

        // The four checks cover every mix of zero and non-zero speeds, so exactly one of them
        // runs. Example: current 60 with average 0 shows a single box reading 60, while 60 with 50
        // shows both numbers and the separator and hides the single text.
        if (currentSpeed == 0 && averageSpeed == 0) {
            speedBackground.setVisibility(View.GONE);
            averageSpeedText.setVisibility(View.GONE);
            currentSpeedText.setVisibility(View.GONE);
            separator.setVisibility(View.GONE);
            speedText.setVisibility(View.GONE);
        }

        if (currentSpeed != 0 && averageSpeed == 0) {
            speedBackground.setVisibility(View.VISIBLE);
            averageSpeedText.setVisibility(View.GONE);
            currentSpeedText.setVisibility(View.GONE);
            separator.setVisibility(View.GONE);
            speedText.setVisibility(View.VISIBLE);
            speedText.setText(String.valueOf(currentSpeed));
        }

        if (currentSpeed == 0 && averageSpeed != 0) {
            speedBackground.setVisibility(View.VISIBLE);
            averageSpeedText.setVisibility(View.GONE);
            currentSpeedText.setVisibility(View.GONE);
            separator.setVisibility(View.GONE);
            speedText.setVisibility(View.VISIBLE);
            speedText.setText(String.valueOf(averageSpeed));
        }

        if (currentSpeed != 0 && averageSpeed != 0) {
            speedBackground.setVisibility(View.VISIBLE);
            averageSpeedText.setVisibility(View.VISIBLE);
            currentSpeedText.setVisibility(View.VISIBLE);
            separator.setVisibility(View.VISIBLE);
            speedText.setVisibility(View.GONE);
            currentSpeedText.setText(String.valueOf(currentSpeed));
            averageSpeedText.setText(String.valueOf(averageSpeed));
        }
        setCamIcon(markupId);

        // Dimmed mode ignores the rating. Thumbs-down become INVISIBLE rather than GONE, so their
        // space in the layout is kept, and thumbs-up show at a quarter of full alpha.
        if (isDimmed) {
            thumbDown1.setVisibility(View.INVISIBLE);
            thumbDown2.setVisibility(View.INVISIBLE);
            thumbDown3.setVisibility(View.INVISIBLE);

            thumbUp1.setVisibility(View.VISIBLE);
            thumbUp2.setVisibility(View.VISIBLE);
            thumbUp3.setVisibility(View.VISIBLE);

            thumbUp1.setAlpha(0.25f);
            thumbUp2.setAlpha(0.25f);
            thumbUp3.setAlpha(0.25f);
        } else {
            // camRatingValue <= -2.5
            if (camRatingValue <= -2.5f) {
                // The six bands below do not overlap and together cover every non-NaN rating, so
                // exactly one applies; a NaN rating matches none and leaves the thumbs as they
                // were. This worst band shows all three thumbs-down, with the third at half alpha.
                thumbUp1.setVisibility(View.INVISIBLE);
                thumbUp2.setVisibility(View.INVISIBLE);
                thumbUp3.setVisibility(View.INVISIBLE);

                thumbDown1.setVisibility(View.VISIBLE);
                thumbDown2.setVisibility(View.VISIBLE);
                thumbDown3.setVisibility(View.VISIBLE);

                thumbDown1.setAlpha(1.0f);
                thumbDown2.setAlpha(1.0f);
                thumbDown3.setAlpha(0.5f);
            }
            // -2.5 < camRatingValue <= -2.0
            if (camRatingValue > -2.5f && camRatingValue <= -2.0f) {
                // Only the first thumbs-down is at full alpha here.
                thumbUp1.setVisibility(View.INVISIBLE);
                thumbUp2.setVisibility(View.INVISIBLE);
                thumbUp3.setVisibility(View.INVISIBLE);

                thumbDown1.setVisibility(View.VISIBLE);
                thumbDown2.setVisibility(View.VISIBLE);
                thumbDown3.setVisibility(View.VISIBLE);

                thumbDown1.setAlpha(1.0f);
                thumbDown2.setAlpha(0.5f);
                thumbDown3.setAlpha(0.5f);
            }
            // -2.0 < camRatingValue <= -1.5
            if (camRatingValue > -2.0f && camRatingValue <= -1.5f) {
                // From this band upward the thumbs-down are hidden. Here all three thumbs-up are
                // at half alpha, so a rating of -1.8 shows faded approval.
                thumbDown1.setVisibility(View.INVISIBLE);
                thumbDown2.setVisibility(View.INVISIBLE);
                thumbDown3.setVisibility(View.INVISIBLE);

                thumbUp1.setVisibility(View.VISIBLE);
                thumbUp2.setVisibility(View.VISIBLE);
                thumbUp3.setVisibility(View.VISIBLE);

                thumbUp1.setAlpha(0.5f);
                thumbUp2.setAlpha(0.5f);
                thumbUp3.setAlpha(0.5f);
            }
            // -1.5 < camRatingValue <= -1.0
            if (camRatingValue > -1.5f && camRatingValue <= -1.0f) {
                // Example: -1.2 falls in this band, giving the first thumbs-up full alpha and the
                // other two half.
                thumbDown1.setVisibility(View.INVISIBLE);
                thumbDown2.setVisibility(View.INVISIBLE);
                thumbDown3.setVisibility(View.INVISIBLE);

                thumbUp1.setVisibility(View.VISIBLE);
                thumbUp2.setVisibility(View.VISIBLE);
                thumbUp3.setVisibility(View.VISIBLE);

                thumbUp1.setAlpha(1.0f);
                thumbUp2.setAlpha(0.5f);
                thumbUp3.setAlpha(0.5f);
            }
            // -1.0 < camRatingValue <= -0.5
            if (camRatingValue > -1.0f && camRatingValue <= -0.5f) {
                // Two thumbs-up at full alpha and the third at half.
                thumbDown1.setVisibility(View.INVISIBLE);
                thumbDown2.setVisibility(View.INVISIBLE);
                thumbDown3.setVisibility(View.INVISIBLE);

                thumbUp1.setVisibility(View.VISIBLE);
                thumbUp2.setVisibility(View.VISIBLE);
                thumbUp3.setVisibility(View.VISIBLE);

                thumbUp1.setAlpha(1.0f);
                thumbUp2.setAlpha(1.0f);
                thumbUp3.setAlpha(0.5f);
            }
            // camRatingValue > -0.5
            if (camRatingValue > -0.5f) {
                // Any rating above -0.5, including positive ones, shows all three thumbs-up at
                // full alpha.
                thumbDown1.setVisibility(View.INVISIBLE);
                thumbDown2.setVisibility(View.INVISIBLE);
                thumbDown3.setVisibility(View.INVISIBLE);

                thumbUp1.setVisibility(View.VISIBLE);
                thumbUp2.setVisibility(View.VISIBLE);
                thumbUp3.setVisibility(View.VISIBLE);

                thumbUp1.setAlpha(1.0f);
                thumbUp2.setAlpha(1.0f);
                thumbUp3.setAlpha(1.0f);
            }
        }

        // primaryFlag from the camera-type config selects the "to camera" wording; other types get
        // the "to object" wording.
        if (CameraTypes.getConfig(markupId).primaryFlag) {
            distanceKey.setText(getContext().getString(R.string.distance_to_cam_key));
        } else {
            distanceKey.setText(getContext().getString(R.string.distance_to_obj_key));
        }

        // The distance is shown in whatever number form GeoUtils.distance returns, followed by the
        // meters string.
        distanceValue.setText(GeoUtils.distance(fromLat, fromLon, toLat, toLon) + " " + getContext().getString(R.string.meters));

        // Same choice as for the distance label.
        if (CameraTypes.getConfig(markupId).primaryFlag) {
            timeKey.setText(getContext().getString(R.string.time_to_cam_key));
        } else {
            timeKey.setText(getContext().getString(R.string.time_to_obj_key));
        }

        // A zero speed would divide by zero, so the infinity string is shown instead.
        if (speedMS == 0.0) {
            timeValue.setText(getContext().getString(R.string.time_to_cam_infinity));
        } else if (GeoUtils.distance(fromLat, fromLon, toLat, toLon) / speedMS > 60) {
            timeValue.setText(String.format("%.1f", (GeoUtils.distance(fromLat, fromLon, toLat, toLon) / (speedMS)) / 60) + " " + getContext().getString(R.string.min));
        } else {
            timeValue.setText(String.format("%.1f", GeoUtils.distance(fromLat, fromLon, toLat, toLon) / (speedMS)) + " " + getContext().getString(R.string.sec));
        }

        setCamDirType(camDirTypeId);
    }



    /**
     * Maps a direction-type id to the back-direction icon. For types 3 and 4 the drawable is
     * fetched again on every call.
     */
    private void setCamDirType(int camDirType) {
        // only direction types 3 and 4 show a back-direction icon
        switch (camDirType) {
            default:
            case 1:
            case 2:
                // Types 1 and 2, like any type other than 3 and 4, hide the back-direction icon.
                backDirIcon.setVisibility(View.GONE);
                break;
            case 3:
                backDirIcon.setVisibility(View.VISIBLE);
                backDirIcon.setImageDrawable(GeoUtils.getDrawable(getContext(), R.drawable.cam_dirtype_3_hud));
                break;
            case 4:
                backDirIcon.setVisibility(View.VISIBLE);
                backDirIcon.setImageDrawable(GeoUtils.getDrawable(getContext(), R.drawable.cam_dirtype_4_hud));
                break;
        }
    }

    /**
     * Skips setImageResource when the id is unchanged, so repeated updates for the same camera do
     * not reload the image.
     */
    private void setCamIcon(int id) {
        if (camIconId != id) {
            camIcon.setImageResource(CameraTypes.getIconId(getContext(), id));
            camIconId = id;
        }
    }
}
