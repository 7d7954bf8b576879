package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

public class giwr {

    @SerializedName("tripId")
    public long tripId;

    public giwr() {
    }

    /**
     * Serialized as "tripId". The no-arg constructor leaves it at 0.
     */
    public giwr(long tripId) {
        this.tripId = tripId;
    }
}
