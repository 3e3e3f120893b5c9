// Stand-in for Google Maps' MarkerOptions (play-services-maps), which can't be had here. Its fields
// keep the names the code sets them by.
package com.google.android.gms.maps.model;

/** What GoogleMap.addMarker draws. */
public final class MarkerOptions {
    /** The position. */
    public LatLng b;
    /** The image; none draws a dot. */
    public BitmapDescriptor e;
    /**
     * The anchor: the image point, as fractions of its width (f) and height (g), that sits on the
     * position. By default its bottom centre.
     */
    public float f = 0.5f;
    public float g = 1.0f;
    /** The opacity, 1 for fully opaque. */
    public float n = 1.0f;
    public String title;
    public String snippet;
    /** Kept only: markers on the placeholder can't be dragged. */
    public boolean draggable;
}
