package com.syrator.operator.dt.models.enums;

/**
 * Notification types by the numeric code the server sends in ngtr.type.
 */
public enum nTy {
    newTrip(1),
    yourShiftIsOff(26);

    private final int value;

    nTy(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
