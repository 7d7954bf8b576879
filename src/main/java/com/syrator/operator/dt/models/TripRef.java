/*
 * Names a trip, and optionally its invoice, in the JSON body of the ItServ trip calls such as
 * start, cancel, finish and payment. The numeric constructors store their values directly, and the
 * String constructors accept ids as text. An id that is not passed stays 0, so TripRef(5) sends
 * tripId 5 and invoiceId 0.
 */
package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

public class TripRef {
    @SerializedName("tripId")
    public long tripId;
    @SerializedName("invoiceId")
    public long invoiceId;

    public TripRef() {
    }

    public TripRef(long tripId) {
        this.tripId = tripId;
    }

    public TripRef(long tripId, long invoiceId) {
        this.tripId = tripId;
        this.invoiceId = invoiceId;
    }

    /**
     * Null or empty becomes 0. Other text goes to Long.parseLong, which throws
     * NumberFormatException on "12.5" or " 12".
     */
    public TripRef(String tripId) {

        this.tripId = Long.parseLong(tripId == null || tripId.equals("") ? "0" : tripId);
    }

    public void setTripId(long tripId) {
        this.tripId = tripId;
    }

    /**
     * Applies the same rule to each argument. A bad tripId throws before invoiceId is parsed.
     */
    public TripRef(String tripId, String invoiceId) {

        this.tripId = Long.parseLong(tripId == null || tripId.equals("") ? "0" : tripId);
        this.invoiceId = Long.parseLong(invoiceId == null || invoiceId.equals("") ? "0" : invoiceId);
    }
}
