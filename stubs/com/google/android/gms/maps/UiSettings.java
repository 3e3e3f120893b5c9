// Stand-in for Google Maps' UiSettings (play-services-maps), which can't be had here. The
// placeholder draws none of these controls; the map only keeps the switches.
package com.google.android.gms.maps;

public final class UiSettings {
    boolean compassEnabled = true;
    boolean mapToolbarEnabled = true;
    boolean zoomControlsEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
