/*
 * Holds a shift flag, the last latitude and longitude, a direction and an update time string read
 * by Gson; the three numeric getters replace NaN with 0, so they never return NaN.
 */
package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

public class stsInf {
    @SerializedName("shiftStatus")
    public boolean shiftStatus;
    @SerializedName("lastPos_lat")
    public double lastPosLat;
    @SerializedName("lastPos_lng")
    public double lastPosLng;
    @SerializedName("direction")
    public double direction;
    /**
     * Kept as the raw JSON string; nothing here parses it.
     */
    @SerializedName("updateTime")
    public String updateTime;

    public boolean getShiftStatus() {
        return shiftStatus;
    }

    public double getLastPosLat() {
        return Double.isNaN(lastPosLat) ? 0 : lastPosLat;
    }

    public double getLastPosLng() {
        return Double.isNaN(lastPosLng) ? 0 : lastPosLng;
    }

    public double getDirection() {
        return Double.isNaN(direction) ? 0 : direction;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
