/*
 * Orders ActiveObject values by the integer that a_2.G returns for each object's latitude and
 * longitude together with the origin fixed at construction. Smaller results sort first.
 */
package air.StrelkaSD.DataBase;

import f5.a_2;

import model.ActiveObject;

import java.util.Comparator;

public final class DistanceComparator implements Comparator {
    public final double latitude;
    public final double longitude;

    public DistanceComparator(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Both arguments are cast to ActiveObject, so any other element type throws
     * ClassCastException. Integer.compare avoids the overflow that subtracting the two values
     * could cause.
     */
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        double originLatitude = this.latitude;
        double originLongitude = this.longitude;
        ActiveObject activeObject = (ActiveObject) obj;
        ActiveObject activeObject2 = (ActiveObject) obj2;
        return Integer.compare(a_2.G(activeObject.getLatitude(), activeObject.getLongitude(), originLatitude, originLongitude), a_2.G(activeObject2.getLatitude(), activeObject2.getLongitude(), originLatitude, originLongitude));
    }
}
