// Stand-in for Google Maps' SupportMapFragment (play-services-maps), which can't be had here: a
// real androidx Fragment whose view is the map's plain placeholder (MapSurface).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;
    private final ArrayList<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();

    /** Each view gets a new map; callbacks that waited for it are answered. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new GoogleMap(new MapSurface(inflater.getContext()));
        deliver();
        return map.surface;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map = null;
    }

    /**
     * The callback gets the map on the main thread's next turn, never during this call; before the
     * view exists it waits for it. Only the main thread may ask.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync must be called on the main thread.");
        }
        pendingCallbacks.add(callback);
        if (map != null) {
            deliver();
        }
    }

    private void deliver() {
        new Handler(Looper.getMainLooper()).post(() -> {
            while (map != null && !pendingCallbacks.isEmpty()) {
                pendingCallbacks.remove(0).onMapReady(map);
            }
        });
    }
}
