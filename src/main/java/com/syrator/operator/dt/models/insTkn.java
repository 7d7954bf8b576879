/*
 * Holds a single token string for Gson. toString returns the raw token, which is null after the
 * no-arg constructor until setToken is called.
 */
package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

public class insTkn {

    @SerializedName("token")
    public String token;

    public insTkn() {
    }

    public insTkn(String token) {
        this.token = token;
    }

    /**
     * @return The token
     */
    public String getToken() {
        return token;
    }

    /**
     * @param token The token
     */
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return token;
    }
}
