/*
 * Carries a trip id and an accepted flag that Gson serializes under the keys tripId and accepted.
 */
package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

public class setRes {
    @SerializedName("tripId")
    public long tripId;
    @SerializedName("accepted")
    public boolean accepted;

    public setRes() {
    }

    public setRes(long tripId, boolean accepted) {
        this.tripId = tripId;
        this.accepted = accepted;
    }
}
