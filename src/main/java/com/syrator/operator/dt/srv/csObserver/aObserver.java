/*
 * Adapts RxJava's Observer to three callbacks that subclasses override: onSuccess for each value,
 * onFailure for a message, and onCompleted. onError turns the Throwable into text through
 * errorHandlingCntrl and then calls onCompleted itself. As a result, onCompleted runs after an
 * error just as it does after a normal end.
 */
package com.syrator.operator.dt.srv.csObserver;

import android.content.Context;
import android.content.Intent;

import com.syrator.operator.a.A_Un;
import com.syrator.operator.tBox.eHandler.errorHandlingCntrl;
import com.syrator.operator.u.message.ChToast;

import rx.Observable;
import rx.Observer;

/**
 * Observer for the server calls: a value goes to onSuccess, an error becomes a message for
 * onFailure and is followed by onCompleted, where callers reset their loading state.
 */
public class aObserver<T> implements Observer<T> {
    /**
     * Stays null under the no-argument constructor, which turns off both the 401 redirect and the
     * default toast.
     */
    private Context context;

    public aObserver() {
    }

    /**
     * With a Context, a failure the caller does not handle is shown as an error toast.
     */
    public aObserver(Observable<T> observable, Context context) {
        this.context = context;
    }

    @Override
    public void onNext(T value) {
        onSuccess(value);
    }

    public void onSuccess(T value) {
    }

    @Override
    public void onError(Throwable e) {
        // A 401 status opens A_Un with FLAG_ACTIVITY_NEW_TASK, which a non-Activity context
        // requires. onFailure still runs afterwards.
        if (context != null && errorHandlingCntrl.getHttpStatusCode(e) == 401)
            context.startActivity(new Intent(context, A_Un.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        onFailure(errorHandlingCntrl.getErrorMessage(e));
        onCompleted();
    }

    /**
     * A subclass that overrides this without calling super loses the error toast.
     */
    public void onFailure(String message) {
        if (context != null)
            new ChToast(context).showErrorToast(message);
    }

    @Override
    public void onCompleted() {
    }
}
