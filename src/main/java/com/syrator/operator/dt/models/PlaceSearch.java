/*
 * Gson body with one string under "key"; the no-argument constructor leaves it null.
 */
package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

/**
 * Request body with a single string under the key "key".
 */
public class PlaceSearch {
    @SerializedName("key")
    public String key;

    public PlaceSearch(){

    }
    public PlaceSearch(String key){
        this.key = key;
    }
}
