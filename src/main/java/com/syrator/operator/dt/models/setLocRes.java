/*
 * Pairs a trId number with an updRate integer, read from and written to JSON by Gson under those
 * same key names; the fields are public and also reachable through getters and setters.
 */
package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

public class setLocRes {
    @SerializedName("trId")
    public long trId;
    @SerializedName("updRate")
    public int updRate;

    public setLocRes() {
    }

    public setLocRes(long trId, int updRate) {
        this.trId = trId;
        this.updRate = updRate;
    }

    public long getTrId() {
        return trId;
    }

    public void setUpdRate(int updRate) {
        this.updRate = updRate;
    }

    public void setTrId(long trId) {
        this.trId = trId;
    }

    public int getUpdRate() {
        return updRate;
    }
}
