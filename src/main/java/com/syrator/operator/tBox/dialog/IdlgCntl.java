/*
 * Contract for showing one-, two- or three-button dialogs built from a dlg, reporting clicks to an
 * IdlgListener.
 */
package com.syrator.operator.tBox.dialog;

import android.app.Activity;

public interface IdlgCntl {
    void show(dlg p, final IdlgListener listener);
    void showWithNegative(dlg p, final IdlgListener listener);
    void showWithNeutral(dlg p,final IdlgListener listener);
    Activity getActivity() ;
    void setActivity(Activity activity) ;
    dlgCntlImpl withActivity(Activity activity);
}
