// A small stand-in for play-services Maps' LatLng, written for this app's calls.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * Latitude is not clamped to ±90 and longitude is not wrapped into range, as the library's
     * LatLng does.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
