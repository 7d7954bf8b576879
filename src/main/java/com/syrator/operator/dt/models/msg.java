/*
 * Gson shape of a message: id, title, body, signature, link, thumbnail URL and date as text.
 */
package com.syrator.operator.dt.models;

import com.syrator.operator.tBox.exten.strExten;
import com.google.gson.annotations.SerializedName;

public class msg {
    @SerializedName("id")
    public int messageId;
    @SerializedName("title")
    public String title;
    @SerializedName("body")
    public String body;
    @SerializedName("signature")
    public String signature;
    @SerializedName("hyperlink")
    public String hyperlink;
    @SerializedName("thumbnailURL")
    public String thumbnailUrl;
    @SerializedName("date")
    public String date;

    public int getMessageId() {
        return messageId;
    }

    /**
     * Each text getter passes its field through strExten.orEmpty instead of returning the raw
     * value.
     */
    public String getTitle() {
        return strExten.orEmpty(title);
    }

    public String getBody() {
        return strExten.orEmpty(body);
    }

    public String getSignature() {
        return strExten.orEmpty(signature);
    }

    public String getHyperlink() {
        return strExten.orEmpty(hyperlink);
    }

    public String getThumbnailUrl() {
        return strExten.orEmpty(thumbnailUrl);
    }

    public String getDate() {
        return strExten.orEmpty(date);
    }
}
