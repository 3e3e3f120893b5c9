package handlers;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.SettingsCarAuto;

import android.Manifest;
import android.os.Build;
import android.view.View;

import androidx.car.app.notification.CarAppExtender;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.ui.NotificationChannels;

import geo.GeoUtils;

/**
 * The car screen's test row (kind 1, the only one): posts a notification on the alert channel
 * that Android Auto shows in the car. Without the notification permission (Android 13 and later)
 * it asks for it with request code 107 instead.
 */
public final class TestNotificationClickListener implements View.OnClickListener {

    public static final int NOTIFICATION_ID = 107;

    public final SettingsCarAuto context;
    public final int kind;
    public final SettingsCarAuto activity;

    public TestNotificationClickListener(SettingsCarAuto context, int kind, SettingsCarAuto activity) {
        this.context = context;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !GeoUtils.hasNotificationPermission(context)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 107);
            return;
        }
        String title = context.getString(R.string.settings_car_auto_test_notification_title);
        String text = context.getString(R.string.settings_car_auto_test_notification_text);
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, NotificationChannels.HUD_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_logo)
                .setContentTitle(title)
                .setContentText(text)
                .extend(new CarAppExtender.Builder().setContentTitle(title).setContentText(text).build())
                .build());
    }
}
