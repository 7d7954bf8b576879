/*
 * Gson model of one month's income: "mnt" fills month and "income" fills income, which getIncome
 * reads back with NaN turned into 0.
 */
package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

public class MonthlyIncome {
    @SerializedName("mnt")
    public int month;
    @SerializedName("income")
    public float income;

    public int getMonth() {
        return month;
    }

    /**
     * NaN income reads as 0; infinities pass through unchanged.
     */
    public float getIncome() {
        return Float.isNaN(income) ? 0f : income;
    }
}
