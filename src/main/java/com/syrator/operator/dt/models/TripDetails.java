/*
 * Describes one trip as the server sends it: passenger, source and up to two destinations, costs
 * as strings, and invoice and routing data. Getters fill gaps so screens can show values directly;
 * A_C builds its labels from getPsFullName, getSrcAddress, getDest1Address and getTripCost.
 * hasDest2 decides between the first and second destination for the display getters. isSameAs and
 * hashCode compare trips only by route, sweep flag and delay.
 */
package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

/**
 * Trip model filled by Gson. Text getters turn null into "", so callers need no null checks.
 * Numbers default to 0.
 */
public class TripDetails {

    @SerializedName("psId")
    public long psId;
    @SerializedName("psMobile")
    public String psMobile;
    /**
     * The keys "psfName" and "pslname" differ in letter case. Each must match the payload exactly,
     * since Gson matches keys case-sensitively.
     */
    @SerializedName("psfName")
    public String psFirstName;
    @SerializedName("pslname")
    public String psLastName;
    /**
     * This is the value A_C saves under hwkKeys.tripIdKey once a trip is accepted.
     */
    @SerializedName("tripId")
    public long tripId;
    @SerializedName("dsc")
    public String dsc;
    /**
     * The serialized key is diccountCode. The field name can change freely, but the string must
     * match the payload key.
     */
    @SerializedName("diccountCode")
    public String discountCode;
    @SerializedName("resultCode")
    public int resultCode;
    @SerializedName("resultMsg")
    public String resultMsg;
    /**
     * tripStatus and resultCode are ints that read 0 when their keys are absent.
     */
    @SerializedName("tripStatus")
    public int tripStatus;
    @SerializedName("tripInvoiceStatus")
    public int tripInvoiceStatus;
    @SerializedName("tripInvoiceStatus_dsc")
    public String tripInvoiceStatusDsc;
    /**
     * Kept as text, and shown as is by A_C with a fixed suffix. Unlike totalVal, it has no
     * whole-part getter.
     */
    @SerializedName("tripCost")
    public String tripCost;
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

    /**
     * Second destination. Coordinates at or below zero, or an empty address, make hasDest2 treat
     * it as absent.
     */
    @SerializedName("dest2Lat")
    public double dest2Lat;
    @SerializedName("dest2Lon")
    public double dest2Lon;
    @SerializedName("dest2Address")
    public String dest2Address;
    @SerializedName("totalVal")
    public String totalVal;
    @SerializedName("totalVal_dsc")
    public String totalValDsc;
    @SerializedName("discountVal")
    public String discountVal;
    @SerializedName("discountVal_dsc")
    public String discountValDsc;
    @SerializedName("payableVal")
    public String payableVal;
    @SerializedName("payableVal_dsc")
    public String payableValDsc;
    /**
     * isSweep and delay take part in isSameAs and hashCode alongside the coordinates.
     */
    @SerializedName("isSweep")
    public boolean isSweep;
    @SerializedName("routingDistance")
    public float routingDistance;
    @SerializedName("routingTime")
    public int routingTime;
    @SerializedName("invoiceId")
    public long invoiceId;
    @SerializedName("delay")
    public int delay;

    public String getDsc() {
        return (dsc == null ? "" : dsc);
    }

    /**
     * Reads the field behind the "diccountCode" key; null gives "".
     */
    public String getDiscountCode() {
        return discountCode == null ? "" : discountCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        // A null resultMsg gives "", while resultCode beside it defaults to 0 when absent.
        return resultMsg == null ? "" : resultMsg;
    }

    public int getTripStatus() {
        return tripStatus;
    }

    public long getPsId() {
        return psId;
    }

    public String getPsMobile() {
        return psMobile == null ? "" : psMobile;
    }

    public String getPsFirstName() {
        return psFirstName == null ? "" : psFirstName;
    }

    public String getPsLastName() {
        return psLastName == null ? "" : psLastName;
    }

    /**
     * Joins the names with one space, so missing names give " " rather than "".
     */
    public String getPsFullName() {
        return getPsFirstName() + " " + getPsLastName();
    }

    public String getTripCost() {
        // A null value gives "", so A_C's cost label then shows only its suffix.
        return (tripCost == null ? "" : tripCost);
    }

    public long getInvoiceId() {
        return invoiceId;
    }

    public int getTripInvoiceStatus() {
        return tripInvoiceStatus;
    }

    /**
     * Keeps the text before the first dot, e.g. "1250.50" gives "1250", and "" or a missing value
     * gives "0". The two methods below follow the same rule.
     */
    public String getTotalValWhole() {

        return (totalVal == null || totalVal.equals("")) ? "0" : totalVal.split("\\.", 2)[0];
    }

    public String getDiscountValWhole() {


        // Follows the same whole-part rule as getTotalValWhole, so "200.0" gives "200"; this class
        // has no long parser for the discount.
        return (discountVal == null || discountVal.equals("")) ? "0" : discountVal.split("\\.", 2)[0];
    }

    public String getPayableValWhole() {

        return (payableVal == null || payableVal.equals("")) ? "0" : payableVal.split("\\.", 2)[0];
    }

    /**
     * Long.parseLong accepts only digits with an optional sign, so "1,250" throws
     * NumberFormatException.
     */
    public long getTotalValLong() {
        return Long.parseLong(getTotalValWhole());
    }

    public long getPayableValLong() {
        // A missing payable value parses as 0, because getPayableValWhole returns "0" for null or
        // "".
        return Long.parseLong(getPayableValWhole());
    }

    /**
     * Builds a new loc on every call.
     */
    public loc getSrcLoc() {
        return new loc(getSrcLat(), getSrcLon());
    }

    public String getSrcAddress() {
        return srcAddress == null ? "" : srcAddress;
    }

    public double getDest1Lat() {
        return dest1Lat;
    }

    public double getDest1Lon() {
        return dest1Lon;
    }

    public loc getDest1Loc() {
        // Built fresh, like getSrcLoc. The first destination's coordinates pass without any
        // presence check, so an absent point passes 0 and 0 to loc.
        return new loc(getDest1Lat(), getDest1Lon());
    }


    /**
     * Coordinates are compared with Double.compare, so NaN matches NaN and 0.0 differs from -0.0.
     * The two isSweep clauses together require equal flags. Trip id, addresses and amounts are not
     * compared.
     */
    public boolean isSameAs(TripDetails src) {
        // src must not be null. Two trips with the same points, flag and delay but different ids
        // or costs count as the same.
        return Double.compare(src.getSrcLat(), getSrcLat()) == 0 &&
                Double.compare(src.getSrcLon(), getSrcLon()) == 0 &&
                Double.compare(src.getDest1Lat(), getDest1Lat()) == 0 &&
                Double.compare(src.getDest1Lon(), getDest1Lon()) == 0 &&
                Double.compare(src.getDest2Lat(), getDest2Lat()) == 0 &&
                Double.compare(src.getDest2Lon(), getDest2Lon()) == 0 &&
                (!isSweep || src.isSweep) &&
                (isSweep || !src.isSweep) &&
                getDelay() == src.getDelay();
    }

    /**
     * A null address gives ""; getDisplayAddress uses this value whenever hasDest2 fails.
     */
    public String getDest1Address() {
        return dest1Address == null ? "" : dest1Address;
    }

    public double getDest2Lat() {
        return dest2Lat;
    }

    public double getDest2Lon() {
        return dest2Lon;
    }

    /**
     * Both coordinates must be strictly positive and the address non-empty. A point with latitude
     * or longitude at or below zero counts as absent.
     */
    public boolean hasDest2() {

        // With dest2 at 35.7, 51.4 and address "X" this holds; with dest2Lat at 0 it fails even
        // though the address is set.
        return getDest2Lat() > 0 &&
                getDest2Lon() > 0 &&
                !dest2Address.equals("");

    }

    public loc getDest2Loc() {
        return new loc(getDest2Lat(), getDest2Lon());
    }

    // falls back to a placeholder text when there is no second destination
    public String getDest2AddressOrDefault() {
        return dest2Address == null || dest2Address.equals("") ? " ندارد " : dest2Address;
    }

    /**
     * Covers the same fields as isSameAs through doubleToLongBits, so trips that isSameAs accepts
     * hash alike. Each double folds its high and low halves like Double.hashCode.
     */
    @Override
    public int hashCode() {
        // Accumulating in a long and casting at the end keeps the same low 32 bits that int
        // arithmetic would give.
        long result = 0;
        // doubleToLongBits maps every NaN to one bit pattern, which matches Double.compare in
        // isSameAs, so NaN coordinates hash alike.
        result = 31 * result + (int) (Double.doubleToLongBits(getSrcLat()) ^ (Double.doubleToLongBits(getSrcLat()) >>> 32));
        result = 31 * result + (int) (Double.doubleToLongBits(getSrcLon()) ^ (Double.doubleToLongBits(getSrcLon()) >>> 32));

        result = 31 * result + (int) (Double.doubleToLongBits(getDest1Lat()) ^ (Double.doubleToLongBits(getDest1Lat()) >>> 32));
        result = 31 * result + (int) (Double.doubleToLongBits(getDest1Lon()) ^ (Double.doubleToLongBits(getDest1Lon()) >>> 32));

        result = 31 * result + (int) (Double.doubleToLongBits(getDest2Lat()) ^ (Double.doubleToLongBits(getDest2Lat()) >>> 32));
        result = 31 * result + (int) (Double.doubleToLongBits(getDest2Lon()) ^ (Double.doubleToLongBits(getDest2Lon()) >>> 32));

        result = 31 * result + (isSweep() ? 1 : 0);
        // delay is added last, so changing only the delay by 1 changes the hash by exactly 1.
        result = 31 * result + getDelay();

        return (int) result;
    }

    /**
     * All three display getters test hasDest2 the same way, so address and coordinates always come
     * from the same destination. When hasDest2 holds, the address is never the placeholder.
     */
    public String getDisplayAddress() {
        return !hasDest2() ? getDest1Address() : getDest2AddressOrDefault();
    }

    public double getDisplayLat() {
        // dest2 at 35.7, 51.4 with an address gives 35.7; with dest2Lat at 0 it falls back to
        // dest1Lat.
        return !hasDest2() ? getDest1Lat() : getDest2Lat();
    }

    public double getDisplayLon() {
        return !hasDest2() ? getDest1Lon() : getDest2Lon();
    }

    public float getRoutingDistance() {
        // routingDistance is a float and routingTime an int; both come back unchanged from the
        // payload.
        return routingDistance;
    }

    public long getTripId() {
        return tripId;
    }

    public int getRoutingTime() {
        return routingTime;
    }

    public double getSrcLat() {
        return srcLat;
    }

    public double getSrcLon() {
        return srcLon;
    }


    public boolean isSweep() {
        return isSweep;
    }

    public int getDelay() {
        return delay;
    }
}
