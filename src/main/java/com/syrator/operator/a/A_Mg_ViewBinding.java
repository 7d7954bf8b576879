/*
 * Connects an A_Mg instance to its layout. The constructor fills the five view fields of the
 * target and makes the toolbar's right button call onClose. unbind clears those fields, removes
 * that listener and drops the target. A second unbind throws, since the target reference is
 * already null by then.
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
import com.syrator.baselib.V.ChTxt;
import com.syrator.lytLoad.SwipeToLoadLayout;
import com.syrator.operator.R;

/**
 * Binds the views and click handlers of {@link A_Mg}.
 */
public class A_Mg_ViewBinding<T extends A_Mg> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener, which captures the target.
   */
  private View backView;

  @UiThread
  public A_Mg_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.t_tv_t, "field 'tvTitle'", ChTxt.class);
    // Looked up untyped so the same view serves both as the ibBack field and as the listener
    // holder. A missing id throws with this description.
    view = Utils.findRequiredView(source, R.id.t_ib_right, "field 'ibBack' and method 'onClose'");
    target.ibBack = Utils.castView(view, R.id.t_ib_right, "field 'ibBack'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClose();
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rv'", RecyclerView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.a_mg_pb, "field 'pb'", ChProgress.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.pull_load_mre, "field 'loadMore'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ibBack = null;
    target.rv = null;
    target.pb = null;
    target.loadMore = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
