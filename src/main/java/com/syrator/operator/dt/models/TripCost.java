/*
 * Breaks a bill into total, discount and payable amounts, each with a description, plus an invoice
 * id. The amounts stay strings; the whole-part getters drop decimals, and the numeric getters
 * parse those whole parts.
 */
package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

/**
 * Amounts arrive as strings. The *Whole getters keep only the part before the first dot.
 */
public class TripCost {
    @SerializedName("totalVal")
    public String totalValue;
    @SerializedName("discountVal")
    public String discountValue;
    @SerializedName("payableVal")
    public String payableValue;
    @SerializedName("totalVal_dsc")
    public String totalDescription;
    @SerializedName("discountVal_dsc")
    public String discountDescription;
    @SerializedName("payableVal_dsc")
    public String payableDescription;
    @SerializedName("invoiceId")
    public long invoiceId;

    public String getTotalWhole() {
        // An empty string gives "0", and "12500.75" gives "12500". The value must not be null.
        if (totalValue.equals(""))
            return "0";
        String[] str = totalValue.split("\\.", 2);
        return str[0];
    }

    /**
     * Follows the same rule as getTotalWhole for the discount; "3000" has no dot and comes back
     * unchanged.
     */
    public String getDiscountWhole() {
        if (discountValue.equals(""))
            return "0";
        String[] str = discountValue.split("\\.", 2);
        return str[0];
    }

    public String getPayableWhole() {
        if (payableValue.equals(""))
            return "0";
        String[] str = payableValue.split("\\.", 2);
        return str[0];
    }

    /**
     * Parses only the whole part, so "12500.75" gives 12500.0 and the fraction is lost.
     */
    public double getTotalAmount(){
        return Double.parseDouble(getTotalWhole());
    }

    public long getTotalAmountLong(){
        // Long.parseLong throws NumberFormatException if the whole part holds anything but an
        // optional sign and digits.
        return Long.parseLong(getTotalWhole());
    }

    /**
     * Parses getPayableWhole, under the same limits as getTotalAmountLong.
     */
    public long getPayableAmountLong(){
        return Long.parseLong(getPayableWhole());
    }
}
