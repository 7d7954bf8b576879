/*
 * Holds one past trip as Gson reads it, one object per element of the list that
 * ItServ.getTripHistory returns. Every field is a public copy of a JSON key with a read-only
 * getter beside it. date, time and price arrive as text and are stored without parsing, while
 * invoiceStatus is a numeric code.
 */
package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the trip history.
 */
public class TripHistoryItem {
    @SerializedName("tripId")
    public long tripId;
    @SerializedName("tripCode")
    public String tripCode;
    @SerializedName("date")
    public String date;
    @SerializedName("time")
    public String time;
    @SerializedName("invoiceStatus")
    public int invoiceStatus;
    @SerializedName("price")
    public String price;
    @SerializedName("srcAddress")
    public String srcAddress;
    @SerializedName("dest1Address")
    public String dest1Address;

    public long getTripId() {
        return tripId;
    }

    public String getTripCode() {
        return tripCode;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public int getInvoiceStatus() {
        return invoiceStatus;
    }

    public String getPrice() {
        return price;
    }

    public String getSrcAddress() {
        return srcAddress;
    }

    public String getDest1Address() {
        return dest1Address;
    }
}
