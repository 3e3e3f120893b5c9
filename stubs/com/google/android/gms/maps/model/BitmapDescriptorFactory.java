// Stand-in for Google Maps' BitmapDescriptorFactory (play-services-maps), which can't be had here.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    /** The marker image is a copy, so later changes to the bitmap don't reach the map. */
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image.copy(Bitmap.Config.ARGB_8888, false));
    }
}
