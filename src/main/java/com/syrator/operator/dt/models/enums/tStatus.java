/*
 * Pairs each trip-state constant with its code; getValue gives the int to compare with the
 * server's value.
 */
package com.syrator.operator.dt.models.enums;

/**
 * Trip states by the numeric code the server sends in TripDetails.tripStatus.
 */
public enum tStatus {
    waitForStart(1),
    start(2);

    private final int value;

    tStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
