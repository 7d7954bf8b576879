/*
 * Reads a trip's route from JSON: the source and two destinations with coordinates and addresses,
 * the sweep flag, the delay, the routing distance and time, and a description. It declares no
 * constructor or method, so Gson fills the public fields through their keys and callers read them
 * directly. Its keys match TripEdit's, apart from routingDistance, routingTime and dsc.
 */
package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

/**
 * Trip details read by Gson. Keys missing from the JSON leave numbers at 0 and strings null.
 */
public class TripRoute {

    @SerializedName("srcLat")
    public double srcLat;
    @SerializedName("srcLon")
    public double srcLon;
    @SerializedName("srcAddress")
    public String srcAddress;
    @SerializedName("dest1Lat")
    public double dest1Lat;
    @SerializedName("dest1Lon")
    public double dest1Lon;
    @SerializedName("dest1Address")
    public String dest1Address;
    @SerializedName("dest2Lat")
    public double dest2Lat;
    @SerializedName("dest2Lon")
    public double dest2Lon;
    @SerializedName("dest2Address")
    public String dest2Address;
    @SerializedName("isSweep")
    public boolean sweep;
    @SerializedName("delay")
    public int delay;
    @SerializedName("routingDistance")
    public int routingDistance;
    @SerializedName("routingTime")
    public int routingTime;
    /**
     * The free-text description arrives under the key "dsc".
     */
    @SerializedName("dsc")
    public String description;
}
