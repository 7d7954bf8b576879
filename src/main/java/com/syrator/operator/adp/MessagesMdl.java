/*
 * Pairs a label string with a value string, both set by the constructor.
 */
package com.syrator.operator.adp;

public class MessagesMdl {
    public String label;
    public String value;

    public MessagesMdl(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
