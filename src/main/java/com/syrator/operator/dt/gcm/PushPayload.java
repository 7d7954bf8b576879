/*
 * Holds a push message as raw strings. The Bundle constructor copies each known key, and getTid,
 * getSendTime and getExpireTime parse when called rather than at construction, so a bad number
 * fails only in its getter. ServerNotification copies the message id from here.
 */
package com.syrator.operator.dt.gcm;

import android.os.Bundle;

/**
 * A push message's fields, read from the delivered Bundle.
 */
public class PushPayload
{
    public String type, uid, tid, sendTime, expireTime, messageId;

    /**
     * Every field stays null, so the numeric getters throw until tid, sendTime and expireTime are
     * set.
     */
    public PushPayload()
    {

    }

    /**
     * Only type, uid and tid are set; the other fields stay null.
     */
    public PushPayload(String type, String uid, String tid)
    {
        this.type = type;
        this.uid = uid;
        this.tid = tid;
    }

    /**
     * Each key is read in its own try, so a failure on one leaves only that field null. Absent
     * keys also stay null. The "id" key feeds messageId.
     */
    public PushPayload(Bundle data)
    {
        // A null Bundle makes containsKey throw inside each try, so the error is swallowed and the
        // result is an all-null payload.
        try
        {
            if(data.containsKey("type")) this.type = data.getString("type");
        }
        catch (Exception ignored) {}

        try
        {
            if(data.containsKey("id")) this.messageId = data.getString("id");
        }
        catch (Exception ignored) {}

        try
        {
            if(data.containsKey("uid")) this.uid = data.getString("uid");
        }
        catch (Exception ignored) {}

        try
        {
            if(data.containsKey("tid")) this.tid = data.getString("tid");
        }
        catch (Exception ignored) {}

        try
        {
            if(data.containsKey("sendTime")) this.sendTime = data.getString("sendTime");
        }
        catch (Exception ignored) {}

        try
        {
            if(data.containsKey("expireTime")) this.expireTime = data.getString("expireTime");
        }
        catch (Exception ignored) {}
    }

    public String getType()
    {
        return type;
    }

    public String getUid()
    {
        return uid;
    }

    /**
     * An empty string gives 0. Null throws NullPointerException, and non-numeric text throws
     * NumberFormatException.
     */
    public long getTid()
    {
        return Long.parseLong(tid.equals("") ? "0" : tid);
    }

    /**
     * Parses the same way as getTid: "" gives 0 and "1500" gives 1500.
     */
    public long getSendTime()
    {
        return Long.parseLong(sendTime.equals("") ? "0" : sendTime);
    }

    public long getExpireTime()
    {
        return Long.parseLong(expireTime.equals("") ? "0" : expireTime);
    }

    public String getMessageId()
    {
        return messageId;
    }

    @Override
    public String toString()
    {
        // messageId is not included in the output.
        return "PushPayload{" +
                "type='" + type + '\'' +
                ", uid='" + uid + '\'' +
                ", tid='" + tid + '\'' +
                ", sendTime='" + sendTime + '\'' +
                ", expireTime='" + expireTime + '\'' +
                '}';
    }
}
