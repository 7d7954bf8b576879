/*
 * Holds a trip id and a one-byte type code that Gson reads and writes under the keys tripId and
 * type, with an enum that supplies the allowed codes as int or byte.
 */
package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

public class poke {
    public enum _type {
        waitForYou(25),
        now(21),
        _5min(20),
        _10min(19);


        private final int value;

        private _type(int value) {
            this.value = value;
        }

        public int getIntValue() {
            return value;
        }

        /**
         * The cast keeps each value unchanged, because every constant lies between 19 and 25, well
         * inside the byte range.
         */
        public byte getByteValue() {
            return (byte) value;
        }
    }

    @SerializedName("tripId")
    long tripId;
    @SerializedName("type")
    byte type;

    public poke() {
    }

    public poke(long tripId, byte type) {
        this.tripId = tripId;
        this.type = type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setTripId(long tripId) {
        this.tripId = tripId;
    }

    public long getTripId() {
        return tripId;
    }

    public byte getType() {
        return type;
    }
}
