/*
 * Gson model mapping the key "year" to an int, with constructors for empty and filled instances.
 */
package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

/**
 * Carries only a year, which reads 0 when its key is absent.
 */
public class IncomeYear {
    @SerializedName("year")
    public int year;

    public IncomeYear() {
    }

    public IncomeYear(int year) {
        this.year = year;
    }
}
