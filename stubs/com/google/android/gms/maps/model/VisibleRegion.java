// Stand-in for Google Maps' VisibleRegion (play-services-maps), which can't be had here.
package com.google.android.gms.maps.model;

/** The map area on screen, given by its corners. */
public final class VisibleRegion {
    /** The top-left corner. */
    public final LatLng farLeft;

    public VisibleRegion(LatLng farLeft) {
        this.farLeft = farLeft;
    }
}
