/*
 * Carries a trip's route and options to the server as JSON, and Gson names each field by its
 * @SerializedName key. A TripEdit starts as a copy of a TripDetails, from map markers, or empty.
 * It is then adjusted through the chained with* methods or the plain setters, which all write the
 * same public fields. Primitive fields nobody sets still go out at their defaults, so an unset
 * second destination is sent as 0,0 rather than left out. ItServ.getTripCost posts it to
 * trip/cost.
 */
package com.syrator.operator.dt.models;

import com.google.android.gms.maps.model.Marker;
import com.google.gson.annotations.SerializedName;

/**
 * Gson body for a trip with a source, up to two destinations and options. The with* methods return
 * this so calls can be chained.
 */
public class TripEdit {

    /**
     * No constructor or method here sets this flag, so it stays false unless the public field is
     * written directly.
     */
    @SerializedName("applyEditAutomatically")
    public boolean applyEditAutomatically;
    /**
     * Sent under the key "id", apart from tripId below, so the JSON carries both numbers.
     */
    @SerializedName("id")
    public long requestId;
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
    /**
     * The JSON key is spelled "diccountCode". It must match the name the server reads.
     */
    @SerializedName("diccountCode")
    public String discountCode;
    /**
     * The JSON key keeps the "is" prefix while the field drops it; isSweep() and setSweep() read
     * and write this field.
     */
    @SerializedName("isSweep")
    public boolean sweep;
    @SerializedName("delay")
    public int delay;
    /**
     * tripId and invoiceId are only filled by the TripDetails constructor or by direct field
     * writes.
     */
    @SerializedName("tripId")
    public long tripId;
    @SerializedName("invoiceId")
    public long invoiceId;

    public double getSrcLat() {
        return srcLat;
    }

    /**
     * Sets both source coordinates together and returns this.
     */
    public TripEdit withSource(double lat, double lng) {
        // Every paired setter takes latitude first, then longitude, matching the order of the
        // fields.
        this.srcLat = lat;
        this.srcLon = lng;
        return this;
    }

    /**
     * Like withSource, this stores the value and returns this, so a call such as new
     * TripEdit().withSource(a, b).withDelay(d).withSweep(true) builds the whole body in one
     * expression.
     */
    public TripEdit withDelay(int delay) {
        this.delay = delay;
        return this;
    }

    public TripEdit withDiscountCode(String discountCode) {
        this.discountCode = discountCode;
        return this;
    }

    public TripEdit withSweep(boolean sweep) {
        this.sweep = sweep;
        return this;
    }

    /**
     * Copies every field from TripDetails, so the edit begins as the trip stands and only what is
     * changed afterwards differs; applyEditAutomatically is not copied and stays false.
     */
    public TripEdit(TripDetails tripDetails) {
        // requestId comes from getTripId(), while tripId copies the field directly.
        this.requestId = tripDetails.getTripId();
        srcLat = tripDetails.srcLat;
        srcLon = tripDetails.srcLon;
        srcAddress = tripDetails.srcAddress;
        dest1Lat = tripDetails.dest1Lat;
        dest1Lon = tripDetails.dest1Lon;
        dest1Address = tripDetails.dest1Address;
        dest2Lat = tripDetails.dest2Lat;
        dest2Lon = tripDetails.dest2Lon;
        dest2Address = tripDetails.dest2Address;
        discountCode = tripDetails.discountCode;
        // TripDetails keeps the flag as isSweep, while this class keeps it as sweep.
        sweep = tripDetails.isSweep;
        delay = tripDetails.delay;
        tripId = tripDetails.tripId;
        invoiceId = tripDetails.invoiceId;
    }


    /**
     * All fields stay at their defaults: coordinates 0, flags false and strings null.
     */
    public TripEdit() {

    }

    /**
     * Only coordinates are set. Addresses stay null and dest2 stays at 0,0.
     */
    public TripEdit(Marker source, Marker destination) {
        // Each coordinate reads the marker's position afresh; a null source or destination throws
        // NullPointerException here.
        this.srcLat = source.getPosition().latitude;
        this.srcLon = source.getPosition().longitude;
        this.dest1Lat = destination.getPosition().latitude;
        this.dest1Lon = destination.getPosition().longitude;
    }

    /**
     * Works like the two-marker constructor, except that destination2 may be null.
     */
    public TripEdit(Marker source, Marker destination1, Marker destination2) {
        this.srcLat = source.getPosition().latitude;
        this.srcLon = source.getPosition().longitude;
        this.dest1Lat = destination1.getPosition().latitude;
        this.dest1Lon = destination1.getPosition().longitude;
        // Without a second marker, dest2Lat and dest2Lon stay 0.
        if (destination2 != null) {
            this.dest2Lat = destination2.getPosition().latitude;
            this.dest2Lon = destination2.getPosition().longitude;
        }
    }



    /**
     * discountCode is stored as given and may be null.
     */
    public TripEdit(Marker src, Marker dest, String discountCode) {
        this.srcLat = src.getPosition().latitude;
        this.srcLon = src.getPosition().longitude;
        this.dest1Lat = dest.getPosition().latitude;
        this.dest1Lon = dest.getPosition().longitude;
        this.discountCode = discountCode;
    }

    public void setSrcLat(double srcLat) {
        this.srcLat =srcLat;
    }

    public double getSrcLon() {
        return srcLon;
    }

    public void setSrcLon(double srcLon) {
        this.srcLon= srcLon;
    }

    public boolean isSweep() {
        return sweep;
    }

    public void setSweep(boolean sweep) {
        this.sweep = sweep;
    }

    /**
     * withDest1 and withDest2 follow withSource: they set both coordinates of one point and return
     * this.
     */
    public TripEdit withDest1(double lat, double lng) {
        this.dest1Lat = lat;
        this.dest1Lon = lng;
        return this;
    }

    public double getDest1Lat() {
        return dest1Lat;
    }

    public void setDest1Lat(double dest1Lat) {
        this.dest1Lat =dest1Lat;
    }

    public double getDest1Lon() {
        return dest1Lon;
    }

    public void setDest1Lon(double dest1Lon) {
        this.dest1Lon =dest1Lon;
    }

    public TripEdit withDest2(double lat, double lng) {
        this.dest2Lat = lat;
        this.dest2Lon = lng;
        return this;
    }

    public double getDest2Lat() {
        return dest2Lat;
    }

    public void setDest2Lat(double dest2Lat) {
        this.dest2Lat = dest2Lat;
    }

    public double getDest2Lon() {
        return dest2Lon;
    }

    public void setDest2Lon(double dest2Lon) {
        this.dest2Lon = dest2Lon;
    }

    public int getDelay() {
        return delay;
    }

    public String getDiscountCode() {
        return discountCode;
    }


}
