/*
 * Position record with latitude, longitude, bearing, seconds time and accuracy, serialized by Gson
 * under short names. Constructors build it from raw numbers, an Android Location, a GeoPoint or a
 * Maps LatLng, and some of them stamp the current time. Helpers convert to LatLng or JSON, derive
 * a heading, and flag zero or negative coordinates as invalid.
 */
package com.syrator.operator.dt.models;

import android.location.Location;

import com.syrator.operator.Cheetap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class loc {

    @SerializedName("lat")
    public double latitude;
    @SerializedName("lng")
    public double longitude;
    @SerializedName("direction")
    public double direction;
    @SerializedName("time")
    public long time;
    @SerializedName("accu")
    public float accuracy;

    public loc() {
    }

    public loc(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = getCurrentTime();
    }

    public loc(double latitude, double longitude, float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.time = getCurrentTime();
    }

    /**
     * Treats a time above 9999999999 as milliseconds and scales it to seconds, e.g. 12345678901234
     * becomes 12345678901.
     */
    public loc(double latitude, double longitude, float accuracy, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.time = time;
        if (this.time > 9999999999l) {
            this.time /= 1000;
        }
    }

    /**
     * Leaves time and accuracy at 0.
     */
    public loc(double latitude, double longitude, double direction) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.direction = direction;
    }

    /**
     * A null Location leaves every field 0, so isInvalid reports true.
     */
    public loc(Location location) {
        if (location != null) {
            this.latitude = location.getLatitude();
            this.longitude = location.getLongitude();
            this.accuracy = location.getAccuracy();
            this.direction = location.getBearing();
            this.time = getCurrentTime();
        }
    }

    public loc(GeoPoint location) {
        this.latitude = location.latitude;
        this.longitude = location.longitude;
    }

    public loc(LatLng latLng) {
        this.latitude = latLng.latitude;
        this.longitude = latLng.longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public long getTime() {
        return time;
    }

    /**
     * Reverses the bearing: direction 90 gives 270 and direction 0 gives 360. A NaN direction
     * gives 0.
     */
    public float getHeading() {
        return Double.isNaN(direction) ? 0 : (float) (360.0d - direction);
    }

    /**
     * Returns Cheetap.currentTimeSeconds(true), so the time from this call matches the seconds
     * unit used by the four-argument constructor.
     */
    public long getCurrentTime() {
        return Cheetap.currentTimeSeconds(true);
    }

    public LatLng toLatLng() {
        return new LatLng(getLatitude(), getLongitude());
    }


    public String toJson3() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Any latitude or longitude at or below 0 counts as invalid, including the 0 defaults left by
     * the empty and null-Location constructors.
     */
    public boolean isInvalid() {
        return getLatitude() <= 0 || getLongitude() <= 0;
    }
}
