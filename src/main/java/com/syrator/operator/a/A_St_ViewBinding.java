/*
 * Connects A_St's title, right button, tab layout and pager from source to the target, and sends
 * taps on the button to target.onClose. The clicked view is kept in closeView so unbind can remove
 * its listener after nulling the fields. unbind clears target last, so a second call throws.
 */
package com.syrator.operator.a;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.baselib.V.ChTxt;
import com.syrator.operator.R;
import com.syrator.tab.ChTabLayout;

public class A_St_ViewBinding<T extends A_St> implements Unbinder {
  protected T target;

  private View closeView;

  @UiThread
  public A_St_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.t_tv_t, "field 'tvTitle'", ChTxt.class);
    // One lookup supplies both the ibBack field and the onClose handler.
    view = Utils.findRequiredView(source, R.id.t_ib_right, "field 'ibBack' and method 'onClose'");
    target.ibBack = Utils.castView(view, R.id.t_ib_right, "field 'ibBack'", ImageButton.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    target.tl = Utils.findRequiredViewAsType(source, R.id.a_st_chtab, "field 'tl'", ChTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.a_st_vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvTitle = null;
    target.ibBack = null;
    target.tl = null;
    target.vp = null;

    // Removing the listener stops the view from holding the target through the captured reference.
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
