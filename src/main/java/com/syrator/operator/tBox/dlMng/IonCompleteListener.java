/*
 * Callback that receives either a download's completion or an error message.
 */
package com.syrator.operator.tBox.dlMng;

public interface IonCompleteListener {
    void onComplete();

    void onError(String message);
}
