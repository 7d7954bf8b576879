/*
 * Callbacks for ChDialog.showDoubleChoice, one for each of its two buttons.
 */
package com.syrator.operator.u.dialog;

public interface IChDialogDoubleEvents {
    void onPositive();

    void onNegative();
}
