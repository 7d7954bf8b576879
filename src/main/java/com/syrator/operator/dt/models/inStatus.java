/*
 * Gson shape of an invoice status reply: a numeric code plus a description that reads as "" when
 * absent.
 */
package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

public class inStatus {
    @SerializedName("invoiceStatus")
    public int invoiceStatus;
    @SerializedName("invoiceStatus_dsc")
    public String invoiceStatusDescription;

    public int getInvoiceStatus() {
        return invoiceStatus;
    }

    public String getInvoiceStatusDescription() {
        return invoiceStatusDescription == null ? "" : invoiceStatusDescription;
    }
}
