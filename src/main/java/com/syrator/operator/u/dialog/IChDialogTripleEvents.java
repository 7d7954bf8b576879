package com.syrator.operator.u.dialog;

public interface IChDialogTripleEvents {
    void onPositive();

    void onNegative();

    void onNeutral();
}
