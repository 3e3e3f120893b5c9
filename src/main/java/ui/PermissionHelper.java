package ui;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class PermissionHelper {

    /**
     * True while Android would still show its own location request with a rationale, i.e. the
     * driver has refused it once but not for good.
     */
    public static boolean shouldShowRationale(Activity activity) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }
}
