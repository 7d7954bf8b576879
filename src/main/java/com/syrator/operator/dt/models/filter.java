/*
 * Gson request body carrying a fromIndex/toIndex pair; the no-arg constructor leaves both at 0.
 */
package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

public class filter {
    @SerializedName("fromIndex")
    public int fromIndex;
    @SerializedName("toIndex")
    public int toIndex;

    public filter(){

    }
    public filter(int fromIndex,int toIndex){
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }
}
