package ui;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.MainService;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.SettingsAlertsActivity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;

/**
 * The alert screen's rows by kind: 0 the speeding threshold picker, 1 the alert distance picker,
 * 2 to 4 the test alerts, which play the radar's alerts 1 to 3 (object, near, over-speeding)
 * saying the row's title. A pick is stored at once.
 */
public final class AlertsClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

    /** Speeding threshold choices in km/h. */
    public static final int[] thresholds = {0, 5, 10, 15, 20};
    /** Alert distance choices in metres; 0 is automatic. */
    public static final int[] distances = {0, 300, 500, 800, 1000};

    public final SettingsAlertsActivity activity;
    public final int kind;

    public AlertsClickListener(SettingsAlertsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        CharSequence title = ((TextView) view.findViewById(R.id.item_title)).getText();
        if (kind >= 2) {
            MainService.playAlert(activity, kind - 1, title.toString());
            return;
        }
        AppSettings settings = activity.settings;
        int[] values = kind == 0 ? thresholds : distances;
        String[] items = new String[values.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = kind == 0 ? values[i] + "\u00A0" + activity.getString(R.string.kph)
                    : values[i] == 0 ? activity.getString(R.string.settings_additional_alert_distance_auto)
                    : values[i] + " " + activity.getString(R.string.meters);
        }
        int checked = Arrays.binarySearch(values, kind == 0 ? settings.getSpeedingThreshold() : settings.getAlertDistance());
        activity.dialog = new AlertDialog.Builder(activity).setTitle(title).setSingleChoiceItems(items, checked, this)
                .setNegativeButton(R.string.btn_cancel, null).show();
    }

    /** A pick: stored, the dialog closed and the screen refreshed. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppSettings settings = activity.settings;
        if (kind == 0)
            settings.speedingThreshold = thresholds[which];
        else
            settings.alertDistance = distances[which];
        settings.save();
        dialog.dismiss();
        activity.updateViews();
    }
}
