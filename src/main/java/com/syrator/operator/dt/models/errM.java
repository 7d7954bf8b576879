/*
 * Gson shape of an error reply with one msg field.
 */
package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

public class errM {

    @SerializedName("msg")
    public String message;

    public String getMessage() {
        return message;
    }
}
