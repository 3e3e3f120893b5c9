// Stand-in for Google Maps' CameraPosition.Builder (play-services-maps), under the name and field
// names the code uses; it can't be had here.
package mapmodel;

import com.google.android.gms.maps.model.LatLng;

/** Collects a camera position: target a, zoom b, tilt c (0 until set) and bearing d. */
public final class CameraPositionBuilder {
    public LatLng a;
    public float b;
    public float c;
    public float d;
}
