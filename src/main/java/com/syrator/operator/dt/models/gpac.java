package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

/**
 * Request body with a single string under the key "key".
 */
public class gpac {
    @SerializedName("key")
    public String key;

    public gpac(){

    }
    public gpac(String key){
        this.key = key;
    }
}
