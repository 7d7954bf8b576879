/*
 * Gson model of one place entry with read-only getters; numeric fields default to 0 when their
 * keys are absent.
 */
package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

/**
 * Place result. "near" maps to nearby and "id" to placeId, while "google_id" and "google_place_id"
 * are kept as separate fields. Getters return the raw values, so strings may be null.
 */
public class PlaceResult {

    @SerializedName("type")
    public int type;
    /**
     * The JSON key is "near", while the field and its getter say nearby.
     */
    @SerializedName("near")
    public String nearby;
    @SerializedName("name")
    public String name;
    /**
     * The payload's "id" is read as a long number into placeId.
     */
    @SerializedName("id")
    public long placeId;
    @SerializedName("lat")
    public double latitude;
    /**
     * Longitude comes from "lon" here, while GeoPoint uses "lng".
     */
    @SerializedName("lon")
    public double longitude;
    @SerializedName("google_id")
    public String googleId;
    @SerializedName("google_place_id")
    public String googlePlaceId;

    public long getPlaceId() {
        return placeId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getNearby() {
        return nearby;
    }

    public String getGoogleId() {
        return googleId;
    }

    public String getGooglePlaceId() {
        return googlePlaceId;
    }
}
