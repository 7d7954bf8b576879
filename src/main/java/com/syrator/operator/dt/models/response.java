/*
 * Wraps any payload type in a status flag, a message and a body, serialized by Gson under status,
 * message and body; the constructors cover success with a body, failure from an exception and
 * explicit combinations of the three.
 */
package com.syrator.operator.dt.models;

import com.google.gson.annotations.SerializedName;

public class response<ValType> {
    @SerializedName("status")
    private boolean status;
    @SerializedName("message")
    private String message;
    @SerializedName("body")
    private ValType body;

    /**
     * Gson uses a no-arg constructor when one exists, so a JSON reply with no status key still
     * reads as true here.
     */
    public response() {
        this.status = true;
    }

    public response(boolean status) {
        this.status = status;
    }

    public response(boolean status, String message) {
        this.status = status;
        this.message = message;
    }

    public response(boolean status, String message, ValType body) {
        this.status = status;
        this.message = message;
        this.body = body;
    }

    public response(ValType body) {
        setStatus(true);
        setBody(body);
    }

    /**
     * Only the exception's message is kept, and it can be null; the body stays null.
     */
    public response(Exception exception) {
        setStatus(false);
        setMessage(exception.getMessage());
    }


    public void setBody(ValType body) {
        this.body = body;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean getStatus() {
        return this.status;
    }

    public String getMessage() {
        return this.message;
    }

    public ValType getBody() {
        return this.body;
    }

}
