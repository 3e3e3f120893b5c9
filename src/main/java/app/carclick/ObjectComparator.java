/*
 * Orders objects for sorting, with the comparison chosen by an integer kind fixed at construction
 * and a target whose runtime type must match that kind. Kinds 0 and 1 sort ActiveObject items by
 * whole-number distance from a stored location, nearest first, reading it from AppFlags directly
 * or through an ObjectListScreen. Kind 2 hands both items to a static Jg method, and any other
 * kind compares by a chain of selector functions.
 */
package app.carclick;

import air.StrelkaSD.CarAuto.ObjectListScreen;

import radar.AppFlags;

import model.ActiveObject;
import model.GeoBounds;

import geo.GeoUtils;

import io.appmetrica.analytics.impl.Ag;
import io.appmetrica.analytics.impl.Jg;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

public final class ObjectComparator implements Comparator {

    public final int kind;

    public final Object target;

    public ObjectComparator(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final int compare(Object first, Object second) {
        int kind = this.kind;
        Object target = this.target;
        // Each branch casts target and both items, so a kind paired with the wrong target or item
        // type throws ClassCastException on the first compare.
        switch (kind) {
            case 2:
                return Jg.a((Jg) target, (Ag) first, (Ag) second);
            case 1:
                AppFlags appFlags = (AppFlags) target;
                ActiveObject activeObject = (ActiveObject) first;
                ActiveObject activeObject2 = (ActiveObject) second;
                appFlags.getClass();
                double latitude1 = activeObject.getLatitude();
                double longitude1 = activeObject.getLongitude();
                GeoBounds geoBounds = appFlags.location;
                // GeoUtils.distance returns an int, so Integer.compare yields ascending order, and
                // two objects at the same rounded distance compare as equal.
                int distance1 = GeoUtils.distance(latitude1, longitude1, geoBounds.latitude, geoBounds.longitude);
                double latitude2 = activeObject2.getLatitude();
                double longitude2 = activeObject2.getLongitude();
                return Integer.compare(distance1, GeoUtils.distance(latitude2, longitude2, geoBounds.latitude, geoBounds.longitude));
            case 0:
                ActiveObject activeObject3 = (ActiveObject) first;
                ActiveObject activeObject4 = (ActiveObject) second;
                ObjectListScreen objectListScreen = (ObjectListScreen) target;
                objectListScreen.getClass();
                double latitude3 = activeObject3.getLatitude();
                double longitude3 = activeObject3.getLongitude();
                // Unlike kind 1, kind 0 reaches the location through the screen's appFlags and
                // reads the location field once per item.
                AppFlags screenFlags = objectListScreen.appFlags;
                GeoBounds geoBounds3 = screenFlags.location;
                int distance2 = GeoUtils.distance(latitude3, longitude3, geoBounds3.latitude, geoBounds3.longitude);
                double latitude4 = activeObject4.getLatitude();
                double longitude4 = activeObject4.getLongitude();
                GeoBounds geoBounds4 = screenFlags.location;
                return Integer.compare(distance2, GeoUtils.distance(latitude4, longitude4, geoBounds4.latitude, geoBounds4.longitude));
            default:
                // Compares by each selector in turn until one differs.
                Function1[] selectors = (Function1[]) target;
                // Example with selectors {a, b}: items tied on a are decided by b; Kotlin's
                // compareValues ranks a null selector result before any non-null one.
                for (Function1 selector : selectors) {
                    int result = ComparisonsKt.compareValues((Comparable) selector.invoke(first), (Comparable) selector.invoke(second));
                    if (result != 0) {
                        return result;
                    }
                }
                // Reached when every selector ties or the selector array is empty, so such items
                // compare as equal.
                return 0;
        }
    }
}
