/*
 * Latitude and longitude pair built from raw numbers, a platform Location, a LatLng or a loc, each
 * copying only the two coordinates.
 */
package com.syrator.operator.dt.models;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

/**
 * Coordinates serialized under the keys "lat" and "lng".
 */
public class GeoPoint {

    /**
     * Gson reads and writes these under "lat" and "lng". PlaceResult uses "lon" instead, so the
     * two do not share one JSON shape.
     */
    @SerializedName("lat")
    public double latitude;
    @SerializedName("lng")
    public double longitude;

    /**
     * Leaves both coordinates at 0.
     */
    public GeoPoint() {
    }

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public GeoPoint(Location location) {
        // A null location, or one with latitude exactly 0, leaves both coordinates at 0.
        if (location != null && location.getLatitude() != 0) {
            this.latitude = location.getLatitude();
            this.longitude = location.getLongitude();
        }
    }

    public GeoPoint(loc location) {
        // location must not be null. Only latitude and longitude are copied.
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
    }

    public GeoPoint(LatLng latLng) {
        // A null LatLng leaves 0,0.
        if (latLng != null){
            this.latitude = latLng.latitude;
            this.longitude = latLng.longitude;
        }
    }
}
