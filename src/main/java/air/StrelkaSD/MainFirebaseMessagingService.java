/*
 * Receives push tokens and messages from Firebase Cloud Messaging. It caches the token in a static
 * field and stores it in the "firebase_messaging_data" preferences. For each message it builds a
 * notification payload from the data when none came with it and resets AlarmScheduler. A message
 * of type "fines" also gets its own notification that opens MainActivity. loadToken and saveToken
 * share the static token and are synchronized on the class.
 */
package air.StrelkaSD;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import air.StrelkaHUDFREE.R;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.ui.NotificationChannels;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import belmelia.AlarmScheduler;

import push.NotificationPayload;

import java.util.Objects;

import meta.MessageMeta;

import parsing.NotificationParser;

public class MainFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * A fixed id, so a new fines notification replaces the one already shown instead of stacking
     * with it.
     */
    public static final int FINES_NOTIFICATION_ID = 30;

    @Override
    public final void onNewToken(final String fcmToken) {
        // saveToken writes the static field, so the field has to be set first.
        token = fcmToken;
        saveToken();
    }

    @Override
    public final void onMessageReceived(RemoteMessage remMessage) {
        remMessage.data.getString("from");

        if (((MessageMeta) remMessage.getMeta()).timestamp > 0) {
            Objects.toString(remMessage.getMeta());
        }

        // For a data-only message, a payload is built when NotificationParser recognizes the data
        // as a notification.
        if (remMessage.notification == null) {
            Bundle data = remMessage.data;
            if (NotificationParser.isNotification(data)) {
                remMessage.notification = new NotificationPayload(new NotificationParser(data));
            }
        }

        NotificationPayload notification = remMessage.notification;
        if (notification != null) {
            if (notification == null) {
                Bundle data = remMessage.data;
                if (NotificationParser.isNotification(data)) {
                    remMessage.notification = new NotificationPayload(new NotificationParser(data));
                }
            }
            String title = remMessage.notification.title;
        }

        // Reset the scheduler's last run time
        AlarmScheduler alarmScheduler = AlarmScheduler.INSTANCE;
        // Clears the last run time before reset and flush are called.
        alarmScheduler.lastRunTime = 0L;
        alarmScheduler.reset();
        alarmScheduler.flush();

        // A fines message gets a notification whose tap opens the fines page from the main screen.
        if ("fines".equals(remMessage.getData().get("type"))) {
            // NEW_TASK is needed because the activity is started from a service. The "type" extra
            // tells MainActivity to open the fines page.
            Intent intent = new Intent(this, MainActivity.class).putExtra("type", "fines").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
            // extras. FLAG_IMMUTABLE is required from API 31.
            PendingIntent open = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Posted on the HUD channel that MainApplication creates on API 26 and later, and
            // removed when tapped because of setAutoCancel.
            NotificationManagerCompat.from(this).notify(FINES_NOTIFICATION_ID, new NotificationCompat.Builder(this, NotificationChannels.HUD_CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setContentTitle(getString(R.string.menu_fines))
                    .setContentIntent(open)
                    .setAutoCancel(true)
                    .build());
        }
    }

    /**
     * Reads the preferences only while the cache is null and returns the cached value afterwards.
     * It returns an empty string when no token has been stored or reading fails. It needs
     * MainApplication.appContext, which is set in attachBaseContext.
     */
    public static synchronized String loadToken() {
        if (token == null) {
            SharedPreferences sharedPref = MainApplication.appContext.getSharedPreferences("firebase_messaging_data", Context.MODE_PRIVATE);
            try {
                token = sharedPref.getString("token", "");
            } catch (Exception ex) {
                Log.e("HUD_Speed", "MainFirebaseMessagingService: load data error:" + ex.getMessage());
                token = "";
            }
        }
        return token;
    }
    /**
     * Stores whatever the static token holds. apply() writes to disk asynchronously.
     */
    public static synchronized void saveToken() {
        SharedPreferences.Editor editor =
        MainApplication.appContext.getSharedPreferences("firebase_messaging_data", Context.MODE_PRIVATE)
                .edit();
        editor.putString("token", token);
        editor.apply();
    }

    /**
     * Shared cache for the token, where null means it has not been loaded or received yet.
     */
    public static String token;
}
