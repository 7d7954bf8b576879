/*
 * Holds an account summary that Gson fills from JSON: a numeric credit and its _dsc string, total,
 * month and day incomes each paired with a _dsc string, today's income split into cash and
 * online-or-credit strings, and counts of services grouped by outcome. Getters return the fields
 * as stored, except getCreditWhole, which turns the credit into a whole number.
 */
package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

public class statistics {
    /**
     * Unlike the integer incomes this is a double, so it is the only amount here with a fractional
     * part to strip.
     */
    @SerializedName("credit")
    public double credit;
    @SerializedName("credit_dsc")
    public String creditDsc;
    @SerializedName("totalIncome")
    public int totalIncome;
    @SerializedName("totalIncome_dsc")
    public String totalIncomeDsc;
    @SerializedName("monthIncome")
    public int monthIncome;
    @SerializedName("monthIncome_dsc")
    public String monthIncomeDsc;
    @SerializedName("dayIncome")
    public int dayIncome;
    @SerializedName("dayIncome_dsc")
    public String dayIncomeDsc;
    /**
     * Today's income arrives only as text; no numeric field stands beside these two strings.
     */
    @SerializedName("todayIncome_cash_dsc")
    public String todayIncomeCashDsc;
    @SerializedName("todayIncome_onlineOrCredit_dsc")
    public String todayIncomeOnlineOrCreditDsc;
    @SerializedName("serviceCNT_done")
    public int serviceCntDone;
    @SerializedName("serviceCNT_rejected")
    public int serviceCntRejected;
    @SerializedName("serviceCNT_notAnswered")
    public int serviceCntNotAnswered;
    @SerializedName("serviceCNT_canceledByOperator")
    public int serviceCntCanceledByOperator;
    @SerializedName("serviceCNT_canceledByPassenger")
    public int serviceCntCanceledByPassenger;

    /**
     * The cast truncates toward zero, so 1250.9 gives 1250 and -3.7 gives -3; infinities clamp to
     * Long.MIN_VALUE or Long.MAX_VALUE.
     */
    public long getCreditWhole() {
        // drop the fractional part; NaN counts as zero
        return (long) (Double.isNaN(credit) ? 0 : credit);
    }


    public String getCreditDsc() {
        return this.creditDsc;
    }

    public String getTotalIncomeDsc() {
        return this.totalIncomeDsc;
    }

    public String getMonthIncomeDsc() {
        return this.monthIncomeDsc;
    }

    public String getDayIncomeDsc() {
        return this.dayIncomeDsc;
    }

    public int getServiceCntDone() {
        return this.serviceCntDone;
    }

    public int getServiceCntRejected() {
        return this.serviceCntRejected;
    }

    public int getServiceCntNotAnswered() {
        return this.serviceCntNotAnswered;
    }

    public int getServiceCntCanceledByOperator() {
        return this.serviceCntCanceledByOperator;
    }

    public int getServiceCntCanceledByPassenger() {
        return this.serviceCntCanceledByPassenger;
    }
}
