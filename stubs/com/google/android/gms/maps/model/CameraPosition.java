// Stand-in for Google Maps' CameraPosition (play-services-maps), which can't be had here.
package com.google.android.gms.maps.model;

/** Where the camera looks: target point, zoom level, tilt and bearing in degrees. */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
