/*
 * Callbacks for dialog buttons; each does nothing unless a subclass overrides it.
 */
package com.syrator.operator.tBox.dialog;

public abstract class IdlgListener {
   public  void onPositive(){}
    public  void onNegative(){}
    public  void onNeutral(){}
}
