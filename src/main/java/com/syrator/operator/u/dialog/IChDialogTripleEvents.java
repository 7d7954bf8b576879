/*
 * Adds the third, neutral button's callback for ChDialog.showTripleChoice.
 */
package com.syrator.operator.u.dialog;

public interface IChDialogTripleEvents extends IChDialogDoubleEvents {

    void onNeutral();
}
