/*
 * Gson login request body with mobile number and auth code; os starts at 1 unless a caller
 * overwrites it.
 */
package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

public class login {

    @SerializedName("mobileNo")
    public String mobileNo;
    @SerializedName("authCode")
    public String authCode;
    @SerializedName("os")
    public Integer os=1;

    public login() {
    }

    public login(String cellPhone, String authCode) {
        this.mobileNo = cellPhone;
        this.authCode = authCode;
    }


}
