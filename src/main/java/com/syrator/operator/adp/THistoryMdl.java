/*
 * Plain row holder whose constructor copies trip history values into public fields.
 */
package com.syrator.operator.adp;

/**
 * One row of THistoryAdp, made by A_H from a trip history entry.
 */
public class THistoryMdl {
    public String id, time, from, to, statusLabel;
    public long tripId;
    public boolean paid;

    public THistoryMdl(String id, String date, String time, String statusLabel, String price, long tripId, boolean paid, String from, String to) {
        this.id = id;
        // Date and time are joined with one space, so date "D" and time "T" give "D T".
        this.time = date + " " + time;
        this.statusLabel = statusLabel;
        this.tripId = tripId;
        this.paid = paid;
        this.from = from;
        this.to = to;
    }
}
