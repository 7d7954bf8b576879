/*
 * Gson model of an invoice id and a message. getInvoiceId gives 0 when the id is absent, and
 * getMessage never returns null.
 */
package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

public class TripChangeResult {

    @SerializedName("invoiceId")
    public long invoiceId;
    @SerializedName("message")
    public String message;

    public long getInvoiceId() {
        return invoiceId;
    }

    public String getMessage() {
        // A null message comes back as an empty string, so callers need no null check.
        return message == null ? "" : message;
    }
}
