// Stand-in for Google Maps' GoogleMap (play-services-maps): no renderer, tiles or device service
// can be had here. It keeps the camera and the markers it is given, calls the listeners that are
// set, and its placeholder view (MapSurface) draws the markers on a plain background.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnMarkerClickListener {
        /** True consumes the click; false lets the map show the info window and centre the marker. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface InfoWindowAdapter {
        /** The whole window, or null to keep the default frame around getInfoContents. */
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    final MapSurface surface;
    final ArrayList<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    MapStyleOptions style;
    private OnMarkerClickListener markerClickListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnCameraIdleListener cameraIdleListener;
    private InfoWindowAdapter infoWindowAdapter;
    /** The marker whose info window is open, and that window; both null when none is. */
    Marker infoMarker;
    View infoWindow;

    GoogleMap(MapSurface surface) {
        this.surface = surface;
        surface.map = this;
    }

    /** What the map shows, in drawing order; for tests, as the stand-in has no screen to look at. */
    public List<Marker> getMarkers() {
        return markers;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, surface);
        markers.add(marker);
        surface.invalidate();
        return marker;
    }

    /** Removes every marker and the open info window. */
    public void clear() {
        markers.clear();
        hideInfoWindow();
        surface.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Moves at once: the move-started listener hears REASON_DEVELOPER_ANIMATION, then the idle listener. */
    public void moveCamera(CameraUpdate update) {
        cameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        setCamera(update.applyTo(camera));
        cameraIdle();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(camera, surface.getWidth(), surface.getHeight(), surface.getResources().getDisplayMetrics().density);
    }

    /** Keeps the style; the placeholder draws no map features to style. True: the style applied. */
    public boolean setMapStyle(MapStyleOptions style) {
        this.style = style;
        return true;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * The placeholder has no tiles to wait for: the callback runs on the main thread's next turn.
     * (Named as the code calls it.)
     */
    public void setOnMapLoadedListener(OnMapLoadedCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onMapLoaded);
        }
    }

    /** TripActivity's names for setOnMarkerClickListener and setOnMapLoadedListener. */
    public void setMarkerClickListener(OnMarkerClickListener listener) {
        setOnMarkerClickListener(listener);
    }

    public void setMapLoadListener(OnMapLoadedCallback callback) {
        setOnMapLoadedListener(callback);
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    void cameraMoveStarted(int reason) {
        if (cameraMoveStartedListener != null) {
            cameraMoveStartedListener.onCameraMoveStarted(reason);
        }
    }

    void setCamera(CameraPosition position) {
        camera = position;
        surface.requestLayout();
        surface.invalidate();
    }

    void cameraIdle() {
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    }

    /**
     * A tap on marker: the click listener comes first. Unless it consumes the click, the info
     * window opens (from the adapter; without one the placeholder shows none) and the camera
     * centres on the marker.
     */
    void click(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return;
        }
        hideInfoWindow();
        if (infoWindowAdapter != null) {
            infoWindow = infoWindowAdapter.getInfoWindow(marker);
            View contents = infoWindow == null ? infoWindowAdapter.getInfoContents(marker) : null;
            if (contents != null) {
                // The default frame: a white box around the contents
                FrameLayout frame = new FrameLayout(surface.getContext());
                frame.setBackgroundColor(Color.WHITE);
                frame.setPadding(16, 16, 16, 16);
                frame.addView(contents);
                infoWindow = frame;
            }
        }
        if (infoWindow != null) {
            infoMarker = marker;
            surface.addView(infoWindow, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        cameraMoveStarted(OnCameraMoveStartedListener.REASON_API_ANIMATION);
        setCamera(CameraUpdateFactory.newLatLng(marker.getPosition()).applyTo(camera));
        cameraIdle();
    }

    /** A tap on no marker closes the info window. */
    void hideInfoWindow() {
        if (infoWindow != null) {
            surface.removeView(infoWindow);
        }
        infoWindow = null;
        infoMarker = null;
    }
}
