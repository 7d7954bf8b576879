/*
 * Declares an empty class with no fields or methods.
 */
package com.syrator.operator.tBox.bpServ;

public class IbpServCntrl {
}
