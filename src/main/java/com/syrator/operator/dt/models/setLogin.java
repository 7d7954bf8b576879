/*
 * Sends a single mobileNo string as JSON under the key mobileNo through Gson.
 */
package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

public class setLogin {
    @SerializedName("mobileNo")
    public String mobileNo;

    public setLogin() {
    }

    public setLogin(String mobileNo) {
        this.mobileNo = mobileNo;
    }

}
