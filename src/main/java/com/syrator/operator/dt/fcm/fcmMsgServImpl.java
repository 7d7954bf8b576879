/*
 * Declares an empty class with no fields, methods or supertype beyond Object.
 */
package com.syrator.operator.dt.fcm;

public class fcmMsgServImpl
{
}
