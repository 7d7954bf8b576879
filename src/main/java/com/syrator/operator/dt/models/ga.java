package com.syrator.operator.dt.models;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

/**
 * Coordinates serialized under the keys "lat" and "lng".
 */
public class ga {

    @SerializedName("lat")
    public double latitude;
    @SerializedName("lng")
    public double longitude;

    public ga() {
    }

    public ga(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public ga(Location location) {
        // A null location, or one with latitude exactly 0, leaves both coordinates at 0.
        if (location != null && location.getLatitude() != 0) {
            this.latitude = location.getLatitude();
            this.longitude = location.getLongitude();
        }
    }

    public ga(loc location) {
        // location must not be null. Only latitude and longitude are copied.
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
    }

    public ga(LatLng latLng) {
        // A null LatLng leaves 0,0.
        if (latLng != null){
            this.latitude = latLng.latitude;
            this.longitude = latLng.longitude;
        }
    }
}
