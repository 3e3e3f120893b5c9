// Stand-in for Google Maps' CameraUpdateFactory (play-services-maps), which can't be had here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position, null, null);
    }

    /** Moves the target and keeps zoom, tilt and bearing. */
    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(null, target, null);
    }

    /** Moves the target, sets the zoom and keeps tilt and bearing. */
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(null, target, zoom);
    }
}
