/*
 * Contract for checking GPS and network availability, prompting through dialogs bound to an
 * activity and reporting outcomes by finishing that activity, through an observer or through a
 * callback.
 */
package com.syrator.operator.tBox.requMnts;

import android.app.Activity;

import com.syrator.operator.dt.srv.csObserver.aObserver;
import com.syrator.operator.tBox.dialog.dlgCntlImpl;

import rx.functions.Action1;

public interface IrequMnts {
    void setActivity(Activity main);

    Activity getActivity();

    void setDialogController(dlgCntlImpl dialogController);

    void showGpsDialog(boolean finishOnCancel);

    void checkGpsWithObserver(boolean finishOnCancel, aObserver<Void> observer);

    void checkNetwork(boolean retry, Action1<Void> callBack);

    dlgCntlImpl getDialogController();

    requMntsImpl withActivity(Activity activity);

    void showNetworkDialog(boolean retry);
}
