/*
 * Binds A_Cr's title, credit and description labels and its back button, and makes onClose that
 * button's click handler. unbind clears every field and the listener, and throws if it is called
 * twice.
 */
package com.syrator.operator.a;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.baselib.V.ChTxt;
import com.syrator.operator.R;

public class A_Cr_ViewBinding<T extends A_Cr> implements Unbinder {
  protected T target;

  private View ibBackView;

  @UiThread
  public A_Cr_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.t_tv_t, "field 'tvTitle'", ChTxt.class);
    target.tvCredit = Utils.findRequiredViewAsType(source, R.id.a_cr_tv_credit, "field 'tvCredit'", ChTxt.class);
    target.tvDsc = Utils.findRequiredViewAsType(source, R.id.a_cr_tv_dsc, "field 'tvDsc'", ChTxt.class);
    View view;
    // One view serves as both the ibBack field and the onClose click target; castView then checks
    // that it is an ImageButton.
    view = Utils.findRequiredView(source, R.id.t_ib_right, "field 'ibBack' and method 'onClose'");
    target.ibBack = Utils.castView(view, R.id.t_ib_right, "field 'ibBack'", ImageButton.class);
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvCredit = null;
    target.tvDsc = null;
    target.ibBack = null;

    // The listener is removed through the stored view, because target.ibBack has already been set
    // to null.
    ibBackView.setOnClickListener(null);
    ibBackView = null;

    this.target = null;
  }
}
