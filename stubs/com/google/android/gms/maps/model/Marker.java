// Stand-in for Google Maps' Marker (play-services-maps), which can't be had here.
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;

import java.util.List;

/** A marker on the stand-in map, made by GoogleMap.addMarker. */
public final class Marker {
    private final List<Marker> shownOn;
    private final View surface;
    private final MarkerOptions options;
    private LatLng position;
    private Object tag;

    /** The stand-in map's own constructor: the marker sits in shownOn and is drawn by surface. */
    public Marker(MarkerOptions options, List<Marker> shownOn, View surface) {
        this.options = options;
        this.position = options.b;
        this.shownOn = shownOn;
        this.surface = surface;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        surface.requestLayout();
        surface.invalidate();
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Takes the marker off the map. */
    public void remove() {
        shownOn.remove(this);
        surface.requestLayout();
        surface.invalidate();
    }

    /**
     * The stand-in map's drawing: the image with its anchor on point at, or a dot of radius 12
     * without an image.
     */
    public void draw(Canvas canvas, Point at, Paint paint) {
        paint.setAlpha((int) (options.n * 255));
        if (options.e == null) {
            canvas.drawCircle(at.x, at.y, 12, paint);
        } else {
            canvas.drawBitmap(options.e.bitmap, at.x - options.f * options.e.bitmap.getWidth(), at.y - options.g * options.e.bitmap.getHeight(), paint);
        }
    }

    /** The stand-in map's hit test: whether (x, y) falls on the marker drawn at point at. */
    public boolean contains(Point at, float x, float y) {
        if (options.e == null) {
            return Math.hypot(x - at.x, y - at.y) <= 12;
        }
        float left = at.x - options.f * options.e.bitmap.getWidth();
        float top = at.y - options.g * options.e.bitmap.getHeight();
        return x >= left && x < left + options.e.bitmap.getWidth() && y >= top && y < top + options.e.bitmap.getHeight();
    }
}
