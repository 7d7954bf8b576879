/*
 * Wraps one boolean that Gson serializes under the key status; the no-arg constructor leaves it
 * false.
 */
package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

public class setStatusBinding {
    @SerializedName("status")
    public boolean status;

    public setStatusBinding(boolean status) {
        this.status = status;
    }

    public setStatusBinding() {
    }
}
