/*
 * Maps each notification code to a constant; getValue returns that int so it can be compared with
 * the code the server sends.
 */
package com.syrator.operator.dt.models.enums;

/**
 * Notification types by the numeric code the server sends in ServerNotification.type.
 */
public enum NotificationType {
    newTrip(1),
    yourShiftIsOff(26);

    private final int value;

    NotificationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
