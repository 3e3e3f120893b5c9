// Stand-in for Google Maps' Projection (play-services-maps), which can't be had here.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Screen points of map points for one camera position, on a flat north-up Web Mercator map
 * (tilt and bearing are not drawn) whose world is 256 dp wide at zoom 0. The camera target sits
 * in the middle of the view.
 */
public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double worldSize;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.worldSize = 256 * density * Math.pow(2, camera.zoom);
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(x(location) - x(camera.target) + width / 2), (int) Math.round(y(location) - y(camera.target) + height / 2));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = point.x - width / 2 + x(camera.target);
        double y = point.y - height / 2 + y(camera.target);
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize)))), x / worldSize * 360.0 - 180.0);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(fromScreenLocation(new Point(0, 0)));
    }

    private double x(LatLng location) {
        return (location.longitude + 180.0) / 360.0 * worldSize;
    }

    private double y(LatLng location) {
        double sin = Math.sin(Math.toRadians(location.latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }
}
