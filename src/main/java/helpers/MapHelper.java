package helpers;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.WebViewActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import geo.GeoUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Static helpers: database file names, request signing, region names and icons, and web links.
 */
public final class MapHelper {

    /**
     * The camera database file of a region, e.g. "cams_ru.txt", both in the files dir and under
     * assets/database.
     */
    public static String getDatabaseFileName(String region) {
        return "cams_" + region + ".txt";
    }

    /**
     * SHA-256 of the UTF-8 bytes of text, as 64 lowercase hex digits.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Identifies this device's build: the hash of Build.FINGERPRINT.
     */
    public static String getFingerprint() {
        return hash(Build.FINGERPRINT);
    }

    /**
     * A camera move to position (the map's CameraUpdateFactory, under the name the map code uses).
     */
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return CameraUpdateFactory.newCameraPosition(position);
    }

    /**
     * A camera move to target at zoom, keeping tilt and bearing.
     */
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return CameraUpdateFactory.newLatLngZoom(target, zoom);
    }

    /**
     * The region's flag, drawable "flag_<region>", or null when there is none.
     */
    public static Drawable getCountryIcon(Context context, String country) {
        int id = context.getResources().getIdentifier("flag_" + country, "drawable", context.getPackageName());
        return id == 0 ? null : GeoUtils.getDrawable(context, id);
    }

    /**
     * The region's country name in the app's language, e.g. "Russia" for "ru"; "" for an
     * undefined region.
     */
    public static CharSequence getCountryName(Context context, String country) {
        return new Locale("", country).getDisplayCountry(context.getResources().getConfiguration().locale);
    }

    /**
     * The fines page for this user: the production or test base with the app id, version and
     * push token as query parameters.
     */
    public static String buildFinesUrl(String userId, String appVersion, String pushToken, boolean test, Context context) {
        return Uri.parse(context.getString(test ? R.string.url_fines_test : R.string.url_fines)).buildUpon()
                .appendQueryParameter("appId", userId)
                .appendQueryParameter("appVersion", appVersion)
                .appendQueryParameter("pushToken", pushToken)
                .build().toString();
    }

    /**
     * Opens url in an external browser.
     */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens url in the app's WebViewActivity under title; wideViewPort turns on the page's
     * scripts, zoom and menu.
     */
    public static void openUrl(Context context, String url, String title, boolean wideViewPort) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", url).putExtra("title", title).putExtra("wideViewPort", wideViewPort));
    }
}
