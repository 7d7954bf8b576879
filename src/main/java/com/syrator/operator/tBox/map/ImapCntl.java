/*
 * Marker interface with no methods, implemented by the map controller.
 */
package com.syrator.operator.tBox.map;

public interface ImapCntl {
}
