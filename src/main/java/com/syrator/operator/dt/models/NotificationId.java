/*
 * Gson model carrying one string id under the key "id", null when the key is absent.
 */
package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

/**
 * id is held as text, unlike the long ids elsewhere.
 */
public class NotificationId {
    @SerializedName("id")
    public String id;

    public NotificationId() {
    }

    public NotificationId(String id) {
        this.id = id;
    }
}
