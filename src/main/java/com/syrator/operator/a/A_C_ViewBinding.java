/*
 * Wires A_C's view fields and its take button. The constructor looks each id up in the source view
 * and stores the view on the target, and unbind clears the same fields and the click listener.
 * ButterKnife.bind in A_C reaches this class through the target's class name.
 */
package com.syrator.operator.a;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.baselib.V.ChTxt;
import com.syrator.baselib.V.ChViewHolder;
import com.syrator.operator.R;

public class A_C_ViewBinding<T extends A_C> implements Unbinder {
  protected T target;

  private View takeView;

  @UiThread
  public A_C_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the layout and the fields must stay in step.
    target.tvSeconds = Utils.findRequiredViewAsType(source, R.id.a_c_tv_seconds, "field 'tvSeconds'", ChTxt.class);
    target.tvPassenger = Utils.findRequiredViewAsType(source, R.id.a_c_tv_passenger, "field 'tvPassenger'", ChTxt.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.a_c_tv_from, "field 'tvFrom'", ChTxt.class);
    target.tvTo = Utils.findRequiredViewAsType(source, R.id.a_c_tv_to, "field 'tvTo'", ChTxt.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.a_c_tv_cost, "field 'tvCost'", ChTxt.class);
    target.vfTake = Utils.findRequiredViewAsType(source, R.id.a_c_vf_take, "field 'vfTake'", ChViewHolder.class);
    View view;
    view = Utils.findRequiredView(source, R.id.a_c_tb_take, "method 'onTake'");
    takeView = view;
    // The debouncing listener drops any further click, on any bound view, until a re-enable it
    // posted to the main thread has run, so a quick double tap calls onTake once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTake();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSeconds = null;
    target.tvPassenger = null;
    target.tvFrom = null;
    target.tvTo = null;
    target.tvCost = null;
    target.vfTake = null;

    takeView.setOnClickListener(null);
    takeView = null;

    this.target = null;
  }
}
