package ui;

import air.StrelkaHUDFREE.R;

import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.TripActivity;

import android.view.View;

import helpers.MapHelper;

/**
 * A button listener whose job is chosen by kind. Kind 2 (target: TripActivity) opens the selected
 * camera's page on the radar base, as a map marker tap does in MapView.
 */
public final class OpenRadarbaseListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public OpenRadarbaseListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2:
                TripActivity activity = (TripActivity) target;
                String baseUrl = activity.getString(AppSettings.getInstance().isTestMode() ? R.string.url_radar_base_beta : R.string.url_radar_base);
                MapHelper.openUrl(activity, baseUrl + "object/" + activity.selectedId, "camdb.example", true);
                return;
        }
    }
}
