/*
 * Connects F_StS's five text fields to their views: the constructor looks up each id in the source
 * view and assigns it as a ChTxt, and unbind clears them again.
 */
package com.syrator.operator.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.baselib.V.ChTxt;
import com.syrator.operator.R;

public class F_StS_ViewBinding<T extends F_StS> implements Unbinder {
  protected T target;

  @UiThread
  public F_StS_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a ChTxt, and the quoted
    // field name goes into that message.
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.f_sts_tv_cash, "field 'tvCash'", ChTxt.class);
    target.tvCredit = Utils.findRequiredViewAsType(source, R.id.f_sts_tv_credit, "field 'tvCredit'", ChTxt.class);
    target.tvTotalDaily = Utils.findRequiredViewAsType(source, R.id.f_sts_tv_total_daily, "field 'tvTotalDaily'", ChTxt.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.f_sts_tv_total, "field 'tvTotal'", ChTxt.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.f_sts_tv_month, "field 'tvMonth'", ChTxt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCash = null;
    target.tvCredit = null;
    target.tvTotalDaily = null;
    target.tvTotal = null;
    target.tvMonth = null;

    this.target = null;
  }
}
