package ui;

import air.StrelkaSD.MainFirebaseMessagingService;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Keeps the push token that the main screen asked for, as a new-token push would.
 */
public final class SuccessListener implements OnSuccessListener<String> {

    @Override
    public void onSuccess(String token) {
        MainFirebaseMessagingService.token = token;
        MainFirebaseMessagingService.saveToken();
    }
}
