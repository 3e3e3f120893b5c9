// Stand-in for the app's distance helper under the name R8 moved it to (DistanceComparator calls it
// so); it is geo.GeoUtils.distance.
package f5;

public final class a_2 {
    /** Metres between two points. */
    public static int G(double lat1, double lon1, double lat2, double lon2) {
        return geo.GeoUtils.distance(lat1, lon1, lat2, lon2);
    }
}
