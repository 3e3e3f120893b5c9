// Part of the Google Maps stand-in (play-services-maps can't be had here): the map's placeholder
// view. A plain background with each marker's image at its point; the open info window is a
// child view above its marker.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.Marker;

final class MapSurface extends FrameLayout {
    GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    MapSurface(Context context) {
        super(context);
        setWillNotDraw(false);
        setBackgroundColor(0xFFE5E3DF);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Projection projection = map.getProjection();
        for (Marker marker : map.markers) {
            marker.draw(canvas, projection.toScreenLocation(marker.getPosition()), paint);
        }
    }

    /** The info window's bottom centre sits on its marker's point. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (map.infoWindow != null) {
            Point at = map.getProjection().toScreenLocation(map.infoMarker.getPosition());
            int width = map.infoWindow.getMeasuredWidth();
            int height = map.infoWindow.getMeasuredHeight();
            map.infoWindow.layout(at.x - width / 2, at.y - height, at.x - width / 2 + width, at.y);
        }
    }

    /**
     * A drag past the touch slop is a gesture: the camera follows the finger, and lifting it makes
     * the camera idle. A tap clicks the topmost marker under it, or closes the info window.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) <= touchSlop) {
                    return true;
                }
                if (!dragging) {
                    dragging = true;
                    map.cameraMoveStarted(GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE);
                }
                Point center = new Point(getWidth() / 2 + Math.round(lastX - event.getX()), getHeight() / 2 + Math.round(lastY - event.getY()));
                map.setCamera(CameraUpdateFactory.newLatLng(map.getProjection().fromScreenLocation(center)).applyTo(map.getCameraPosition()));
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.cameraIdle();
                    return true;
                }
                Projection tapProjection = map.getProjection();
                for (int i = map.markers.size() - 1; i >= 0; i--) {
                    Marker marker = map.markers.get(i);
                    if (marker.contains(tapProjection.toScreenLocation(marker.getPosition()), event.getX(), event.getY())) {
                        map.click(marker);
                        return true;
                    }
                }
                map.hideInfoWindow();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
