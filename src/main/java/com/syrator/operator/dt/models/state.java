/*
 * Holds two integers that Gson fills from the JSON keys state and minimumAccuracy.
 */
package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

public class state {
    @SerializedName("state")
    public int state;
    @SerializedName("minimumAccuracy")
    public int minimumAccuracy;
}
