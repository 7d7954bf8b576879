/*
 * Holds a notification's id, numeric type, user and trip ids, times, title and body. Besides Gson
 * filling it, an instance can be built from a type alone or from a PushPayload, whose message id
 * is the only value copied.
 */
package com.syrator.operator.dt.models;

import com.syrator.operator.dt.gcm.gcmReceiverServImpl;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model. Fields missing from the payload keep Java defaults: null for strings, zero for
 * numbers.
 */
public class ServerNotification {
    @SerializedName("id")
    public String id;
    /**
     * type, uid, tid and the times are numbers here, while PushPayload keeps the same names as
     * strings.
     */
    @SerializedName("type")
    public int type;
    @SerializedName("uid")
    public long uid;
    @SerializedName("tid")
    public long tid;
    @SerializedName("sendTime")
    public long sendTime;
    @SerializedName("expireTime")
    public long expireTime;
    @SerializedName("title")
    public String title;
    @SerializedName("body")
    public String body;

    public ServerNotification() {
    }

    /**
     * Sets only type; every other field keeps its default.
     */
    public ServerNotification(int type) {
        this.type = type;
    }

    /**
     * Copies only the message id; every other field stays at its default value.
     */
    public ServerNotification(com.syrator.operator.dt.gcm.PushPayload pushPayload) {
        this.id = pushPayload.getMessageId();
    }


    @Override
    public String toString() {
        // Short keys keep the log line compact. Title and body are quoted, and null prints as
        // null.
        return "ServerNotification{" +
                "t='" + title + '\'' +
                ", b='" + body + '\'' +
                ", i='" + id + '\'' +
                ", tp=" + type +
                ", ud=" + uid +
                ", td=" + tid +
                ", sT=" + sendTime +
                ", eT=" + expireTime +
                '}';
    }
}
