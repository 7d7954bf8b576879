package com.syrator.operator.tBox.eHandler;

/**
 * Checked exception for app-level failures. errorHandlingCntrl shows its message as is unless the
 * message contains "connect", "timed" or "json".
 */
public class csException extends  Exception {

    /**
     * Constructs a new {@code Exception} that includes the current stack trace.
     */
    public csException() {
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace and the
     * specified detail message.
     *
     * @param detailMessage the detail message for this exception.
     */
    public csException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace, the
     * specified detail message and the specified cause.
     *
     * @param detailMessage the detail message for this exception.
     * @param throwable     the cause of this exception.
     */
    public csException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace and the
     * specified cause.
     *
     * @param throwable the cause of this exception.
     */
    public csException(Throwable throwable) {
        super(throwable);
    }
}
