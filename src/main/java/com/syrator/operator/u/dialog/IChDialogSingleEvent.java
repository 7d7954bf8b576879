/*
 * Callback for the only button that ChDialog.showSingleChoice adds.
 */
package com.syrator.operator.u.dialog;

public interface IChDialogSingleEvent {
    void onPositive();
}
