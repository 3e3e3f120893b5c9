// Stand-in for Google Maps' BitmapDescriptor (play-services-maps), which can't be had here.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** A marker image, made by BitmapDescriptorFactory. */
public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
