package geo;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import helpers.MapHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers: distances and angles, drawables, number formatting, the API request headers,
 * and the permission and device-state checks and requests.
 */
public final class GeoUtils {
    /** Mean Earth radius in metres, as used by the haversine formula. */
    private static final double EARTH_RADIUS = 6371000.0;

    /**
     * Great-circle distance in whole metres (haversine, rounded).
     */
    public static int distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (int) Math.round(2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(a))));
    }

    /**
     * The smaller angle between two directions in degrees, 0..180, across the 0/360 wrap
     * (350 and 10 differ by 20).
     */
    public static int getAngleDifference(int a, int b) {
        int diff = Math.abs(a - b) % 360;
        return diff > 180 ? 360 - diff : diff;
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }

    /**
     * Fixed decimals with a dot separator whatever the locale, e.g. format(55.7558f, 5) gives
     * "55.75580".
     */
    public static String format(float value, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    /**
     * The headers of a request to the app's API, signed over the body.
     */
    public static Map<String, String> buildHeaders(String body, String uuid, String authToken, boolean isTest) {
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("content-type", "application/json; charset=utf-8");
        headersMap.put("User-Agent", "HUD Speed/LITE/72.3");
        headersMap.put("x-uuid", uuid);
        // The salt id must match the salt chosen for vT below: "1" for test, "4" otherwise.
        headersMap.put("x-salt-id", isTest ? "1" : "4");
        // x-cv-token is the hash of body + uuid + salt, so body must be the exact string that is
        // posted.
        String vT = body + uuid + (isTest ? "TEST_SALT_PLACEHOLDER" : "SALT_PLACEHOLDER");
        headersMap.put("x-cv-token", MapHelper.hash(vT));
        // The auth headers are added only for a non-null, non-empty token.
        if (authToken != null && !authToken.equals("")) {
            headersMap.put("x-auth-fp", MapHelper.getFingerprint());
            headersMap.put("x-auth-token", authToken);
        }
        return headersMap;
    }

    //<======== Permissions and device state ========>

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasFineLocation(Context context) {
        return isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean hasCoarseLocation(Context context) {
        return isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Approximate location granted without the precise one. */
    public static boolean isCoarseOnly(Context context) {
        return hasCoarseLocation(context) && !hasFineLocation(context);
    }

    /** Before Android Q the foreground grant covers the background too. */
    public static boolean hasBackgroundLocation(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return hasFineLocation(context);
        return isGranted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /** BLUETOOTH_CONNECT is a runtime permission only from Android S. */
    public static boolean hasBluetoothConnect(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || isGranted(context, Manifest.permission.BLUETOOTH_CONNECT);
    }

    /** Before Android T notifications are allowed unless the user turned them off. */
    public static boolean hasNotificationPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return NotificationManagerCompat.from(context).areNotificationsEnabled();
        return isGranted(context, Manifest.permission.POST_NOTIFICATIONS);
    }

    /** What the Bluetooth receiver needs: precise location and access to the bonded devices. */
    public static boolean hasPermissions(Context context) {
        return hasFineLocation(context) && hasBluetoothConnect(context);
    }

    public static boolean isLocationEnabled(Context context) {
        return LocationManagerCompat.isLocationEnabled((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    }

    /** False when the device has no Bluetooth adapter. */
    public static boolean isBluetoothOn(Context context) {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /** Manufacturers whose background-work rules have their own instructions (HelpActivity). */
    private static final List<String> INSTRUCTION_VENDORS = Arrays.asList("huawei", "honor", "zte", "meizu", "oppo", "vivo", "xiaomi");

    /**
     * False on a device whose manufacturer needs its own background-work setup.
     */
    public static boolean isDeviceSpecificOk(Context context) {
        return !INSTRUCTION_VENDORS.contains(Build.MANUFACTURER.toLowerCase());
    }

    /**
     * True when the permissions screen would show any row as denied or disabled: location,
     * notifications, and, as the settings need them, the battery and overlay exemptions
     * (extra), background location (background or bluetooth, from Android R) and Bluetooth
     * access (bluetooth).
     */
    public static boolean isPermissionsMissing(Context context, boolean extra, boolean background, boolean bluetooth) {
        return !isLocationEnabled(context) || !hasCoarseLocation(context) || !hasFineLocation(context) || !hasNotificationPermission(context)
                || extra && (!isIgnoringBatteryOptimizations(context) || !canDrawOverlays(context))
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && (background || bluetooth) && !hasBackgroundLocation(context)
                || bluetooth && !hasBluetoothConnect(context);
    }

    /**
     * Asks for precise and approximate location in that order, so the result's index 1 is the
     * approximate grant.
     */
    public static void requestLocationPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
    }

    /** Before Android T there is nothing to ask, so the app's settings page opens instead. */
    public static void requestNotificationPermission(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, requestCode);
        } else {
            requestOrOpenSettings(activity, requestCode);
        }
    }

    /**
     * Request code 102 asks for background location (from Android Q). Any other code opens the
     * app's system settings page, where a refused permission or autostart can be changed; the
     * result comes back with the same code.
     */
    public static void requestOrOpenSettings(Activity activity, int requestCode) {
        if (requestCode == 102 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, requestCode);
            return;
        }
        openSettings(activity, Settings.ACTION_APPLICATION_DETAILS_SETTINGS, requestCode);
    }

    public static void requestOverlayPermission(Activity activity, int requestCode) {
        openSettings(activity, Settings.ACTION_MANAGE_OVERLAY_PERMISSION, requestCode);
    }

    public static void requestIgnoreBatteryOptimizations(Activity activity, int requestCode) {
        openSettings(activity, Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, requestCode);
    }

    /** Opens a system settings screen for this app's package. */
    private static void openSettings(Activity activity, String action, int requestCode) {
        activity.startActivityForResult(new Intent(action, Uri.parse("package:" + activity.getPackageName())), requestCode);
    }
}
