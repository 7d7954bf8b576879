/*
 * Carries a user's profile as Gson reads it from JSON, with getters that turn missing values into
 * display-ready defaults; the credit stays a string and its whole part is cut out as text, not
 * parsed as a number.
 */
package com.syrator.operator.dt.models;

import com.syrator.operator.tBox.exten.strExten;
import com.google.gson.annotations.SerializedName;

public class profile {
    @SerializedName("fullName")
    public String fullName;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("email")
    public String email;
    @SerializedName("address")
    public String address;
    @SerializedName("sex")
    public String sex;
    @SerializedName("profpic")
    public String profilePic;
    @SerializedName("driverCredit")
    public String driverCredit;
    @SerializedName("driverCredit_dsc")
    public String driverCreditDsc;
    @SerializedName("driverScore")
    public float driverScore;

    /**
     * Keeps the text before the first dot, e.g. "1250.75" gives "1250"; an empty or missing value
     * gives "0".
     */
    public String getDriverCreditWhole() {
        // A split limit of 2 stops after the first dot, so "12.3.4" gives "12", and a value with
        // no dot comes back unchanged.
        return (driverCredit == null || driverCredit.equals("")) ? "0" : driverCredit.split("\\.", 2)[0];
    }

    public String getDriverCreditDsc() {
        return driverCreditDsc;
    }

    public float getDriverScore() {
        return driverScore;
    }

    public String getFullName() {
        // Null becomes an empty string so the result can be shown without a null check.
        return fullName == null ? "" : fullName;
    }

    public String getProfilePicUrl() {
        return strExten.orDefault(profilePic, "http");
    }
}
