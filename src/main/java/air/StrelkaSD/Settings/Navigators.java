/*
 * Shared navigator tables built once at class load: the packages, the labels and the ordered key
 * list, whose first entry the receivers treat as no navigator, so it must stay first.
 */
package air.StrelkaSD.Settings;

public abstract class Navigators {

    public static final NavigatorMap packageNames = new NavigatorMap(0);
    public static final NavigatorMap navigatorLabels = new NavigatorMap(1);
    public static final String[] navigatorKeys = {
            "NAVIGATOR_NONE", "ANDROID_NAVIGATOR_YANDEX", "ANDROID_NAVIGATOR_YANDEX_MAPS",
            "ANDROID_NAVIGATOR_GOOGLEMAPS", "ANDROID_NAVIGATOR_CITYGUIDE", "ANDROID_NAVIGATOR_NAVITEL",
            "ANDROID_NAVIGATOR_2GIS", "ANDROID_NAVIGATOR_HEREMAPS", "ANDROID_NAVIGATOR_MAPSME"
    };
}
