package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

/**
 * id is held as text, unlike the long ids elsewhere.
 */
public class sh {
    @SerializedName("id")
    public String id;

    public sh() {
    }

    public sh(String id) {
        this.id = id;
    }
}
