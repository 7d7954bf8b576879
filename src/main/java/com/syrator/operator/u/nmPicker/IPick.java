/*
 * Receives the picked string and the still-open dialog from ChPicker.
 */
package com.syrator.operator.u.nmPicker;

import android.app.Dialog;

public interface IPick {

    void onPick(Dialog dialog, String newValue);
}
