/*
 * Builds one of two maps over the same nine navigator keys: type 1 maps each key to a label
 * string, and any other type maps it to the navigator's Android package name. Navigators builds
 * one of each, so every key resolves to both.
 */
package air.StrelkaSD.Settings;

import java.util.HashMap;

public final class NavigatorMap extends HashMap<String, String> {
    public NavigatorMap(int type) {
        super();
        // Local alias of this, used only to fill the map.
        NavigatorMap Navigators;
        String nonePackage = "";
        String noneLabel = "navigator_none";
        String navitelPackage = "com.navitel";
        String yandexNaviPackage = "ru.yandex.yandexnavi";
        String yandexMapsPackage = "ru.yandex.yandexmaps";
        String googleMapsPackage = "com.google.android.apps.maps";
        String cityGuidePackage = "cityguide.probki.net";
        String dgisPackage = "ru.dublgis.dgismobile";
        String hereMapsPackage = "com.here.app.maps";
        String mapsMePackage = "com.mapswithme.maps.pro";
        // Only 1 selects labels; 0 and every other value fall to the package branch.
        switch (type) {
            // A key added here needs a matching put in the default branch and an entry in
            // Navigators.navigatorKeys, or lookups for it return null.
            case 1:
                Navigators = this;
                Navigators.put("NAVIGATOR_NONE", noneLabel);
                Navigators.put("ANDROID_NAVIGATOR_YANDEX", "navigator_yandexnavi");
                Navigators.put("ANDROID_NAVIGATOR_YANDEX_MAPS", "navigator_yandexmaps");
                Navigators.put("ANDROID_NAVIGATOR_GOOGLEMAPS", "navigator_googlemaps");
                Navigators.put("ANDROID_NAVIGATOR_CITYGUIDE", "navigator_cityguide");
                Navigators.put("ANDROID_NAVIGATOR_NAVITEL", "navigator_navitel");
                Navigators.put("ANDROID_NAVIGATOR_2GIS", "navigator_2gis");
                Navigators.put("ANDROID_NAVIGATOR_HEREMAPS", "navigator_here");
                Navigators.put("ANDROID_NAVIGATOR_MAPSME", "navigator_mapsme");
                break;
            // The receivers pass these values to getLaunchIntentForPackage, so each must be the
            // exact package name; a null lookup result is skipped before that call, and
            // NAVIGATOR_NONE is filtered out earlier.
            default:
                Navigators = this;
                Navigators.put("NAVIGATOR_NONE", nonePackage);
                Navigators.put("ANDROID_NAVIGATOR_YANDEX", yandexNaviPackage);
                Navigators.put("ANDROID_NAVIGATOR_YANDEX_MAPS", yandexMapsPackage);
                Navigators.put("ANDROID_NAVIGATOR_GOOGLEMAPS", googleMapsPackage);
                Navigators.put("ANDROID_NAVIGATOR_CITYGUIDE", cityGuidePackage);
                Navigators.put("ANDROID_NAVIGATOR_NAVITEL", navitelPackage);
                Navigators.put("ANDROID_NAVIGATOR_2GIS", dgisPackage);
                Navigators.put("ANDROID_NAVIGATOR_HEREMAPS", hereMapsPackage);
                Navigators.put("ANDROID_NAVIGATOR_MAPSME", mapsMePackage);
        }
    }
}
