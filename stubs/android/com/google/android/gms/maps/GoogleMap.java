// A small stand-in for play-services Maps' GoogleMap: it keeps the camera, markers, settings and listeners the app sets, and its view draws them; no map tiles. Written for this app's calls.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private OnMapLoadedCallback loadedCallback;
    private boolean loaded;
    final int[] padding = new int[4];
    final Runnable redraw;

    GoogleMap(Runnable redraw) {
        this.redraw = redraw;
    }

    // Map type, my-location layer and traffic change nothing in this tile-less stand-in.
    public void setMapType(int type) {
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        redraw.run();
    }

    /**
     * Ignored here, so no location permission is needed; the library's map throws a
     * SecurityException when the location permission is missing.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Moves the camera at once; there is no animation to wait for. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update.position);
    }

    void moveCamera(CameraPosition position) {
        cameraPosition = position;
        redraw.run();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, redraw);
        markers.add(marker);
        redraw.run();
        return marker;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** Called back on the main thread once the map's view has been laid out, or soon if it already has. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded) {
            onLoaded();
        }
    }

    void onLoaded() {
        loaded = true;
        final OnMapLoadedCallback callback = loadedCallback;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }
}
