/*
 * Describes a trip as Gson reads it: start and end points of type loc, a name, a mob string, an id
 * and an amount, each with a plain getter and setter.
 */
package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

public class tripInfo {
    @SerializedName("from")
    public loc from;
    @SerializedName("to")
    public loc to;
    @SerializedName("name")
    public String name;
    @SerializedName("mob")
    public String mob;
    @SerializedName("id")
    public long id;
    /**
     * Declared as a long, so the amount must arrive as a whole number; Gson fails to parse a JSON
     * value with a fractional part here.
     */
    @SerializedName("amount")
    public long amount;

    public loc getFrom() {
        return from;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setFrom(loc from) {
        this.from = from;
    }

    public void setName(String name) {
        this.name = name;
    }

    public loc getTo() {
        return to;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setTo(loc to) {
        this.to = to;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public String getName() {
        return name;
    }

    public String getMob() {
        return mob;
    }

    public long getId() {
        return id;
    }

    public long getAmount() {
        return amount;
    }
}
