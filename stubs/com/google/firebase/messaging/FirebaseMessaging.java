// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (firebase-messaging), which can't be had here.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.SecureRandom;
import java.util.Base64;

/**
 * The app's registration with the push service. There is no push service here: the token is made
 * on the device and no message is sent to it (a test delivers one by calling the service).
 */
public final class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private String token;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** This process's token, 32 random bytes made on the first call and kept after it. */
    public synchronized Task<String> getToken() {
        if (token == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        }
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setResult(token);
        return source.getTask();
    }

    /** The token store under the name DataBaseTask kind 28 reads; nothing is kept in it here. */
    public static i8.y_2 k;

    /** The token, at once (DataBaseTask kind 28's blocking read). */
    public synchronized String a() {
        getToken();
        return token;
    }
}
