// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging), which can't be had here.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's push receiver. No push service delivers here: a test hands a message to
 * onMessageReceived (or a token to onNewToken) by calling the service.
 */
public class FirebaseMessagingService extends Service {

    /** Called with a new registration token. */
    public void onNewToken(String token) {
    }

    /** Called with each message for the app. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Not a bound service. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
