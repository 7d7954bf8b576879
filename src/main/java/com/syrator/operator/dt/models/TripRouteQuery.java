/*
 * JSON body that names a single trip by its id and holds nothing else; with no setter, the id is
 * set through the constructor or the public field.
 */
package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

public class TripRouteQuery {

    @SerializedName("tripId")
    public long tripId;

    public TripRouteQuery() {
    }

    /**
     * Serialized as "tripId". The no-arg constructor leaves it at 0.
     */
    public TripRouteQuery(long tripId) {
        this.tripId = tripId;
    }
}
