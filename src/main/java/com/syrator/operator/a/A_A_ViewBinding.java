/*
 * Binds A_A's view fields from a layout root and wires the back button to onClose. The constructor
 * looks up each view by id and fails if it is missing or has the wrong type. unbind clears those
 * fields and removes the click listener. Calling unbind a second time throws.
 */
package com.syrator.operator.a;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.baselib.V.ChProgress;
import com.syrator.operator.R;
import com.syrator.operator.u.autoCtv.ChAutoCtv;

public class A_A_ViewBinding<T extends A_A> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener after the target's field has been cleared.
   */
  private View ibBackView;

  @UiThread
  public A_A_ViewBinding(final T target, View source) {
    this.target = target;

    target.actvSearch = Utils.findRequiredViewAsType(source, R.id.a_a_actv_search, "field 'actvSearch'", ChAutoCtv.class);
    View view;
    view = Utils.findRequiredView(source, R.id.a_a_t_left, "field 'ibBack' and method 'onClose'");
    target.ibBack = Utils.castView(view, R.id.a_a_t_left, "field 'ibBack'", ImageButton.class);
    ibBackView = view;
    // A debouncing listener ignores a repeated click that arrives right after the first, so
    // onClose is not called twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
    target.pbSearchLoading = Utils.findRequiredViewAsType(source, R.id.a_a_pb_search, "field 'pbSearchLoading'", ChProgress.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.a_a_recyclerview, "field 'rvHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actvSearch = null;
    target.ibBack = null;
    target.pbSearchLoading = null;
    target.rvHistory = null;

    // Removes the listener, which holds the target, so the view no longer keeps the activity
    // alive.
    ibBackView.setOnClickListener(null);
    ibBackView = null;

    this.target = null;
  }
}
