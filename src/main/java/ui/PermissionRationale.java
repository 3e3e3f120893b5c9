package ui;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Whether Android would still ask again for a refused permission (false once refused for good).
 */
public final class PermissionRationale {

    public static boolean shouldShowLocationRationale(Activity activity) {
        return PermissionHelper.shouldShowRationale(activity);
    }

    public static boolean shouldShowNotificationRationale(Activity activity) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS);
    }

    public static boolean shouldShowBluetoothRationale(Activity activity) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.BLUETOOTH_CONNECT);
    }
}
