/*
 * Holds a single constant, so FA is the only value besides null.
 */
package com.syrator.operator.dt.models.enums;

/**
 * The app's language; texts are chosen by comparing with FA.
 */
public enum lan {
    FA
}
