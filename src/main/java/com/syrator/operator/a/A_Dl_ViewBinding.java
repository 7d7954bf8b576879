/*
 * Connects A_Dl's views to its fields and click handlers. ButterKnife.bind finds this class from
 * the target's class name. The constructor fetches each view by id, writes it into the matching
 * field, and wires the back and update views to onClose and onUpdate. unbind reverses this, and
 * because target is cleared, a second unbind throws.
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
import com.syrator.baselib.V.ChViewHolder;
import com.syrator.operator.R;

public class A_Dl_ViewBinding<T extends A_Dl> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener that was set on it.
   */
  private View backView;

  private View updateView;

  @UiThread
  public A_Dl_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.t_tv_t, "field 'tvTitle'", ChTxt.class);
    // findRequiredView throws IllegalStateException, quoting this description, if no view has this
    // id; castView throws the same way if the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.t_ib_right, "field 'ibBack' and method 'onClose'");
    target.ibBack = Utils.castView(view, R.id.t_ib_right, "field 'ibBack'", ImageButton.class);
    backView = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable it posted after
    // the previous click, so a quick double tap calls onClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    // The update view follows the same pattern: it is fetched once, cast for the field, kept in
    // updateView and wired to onUpdate.
    view = Utils.findRequiredView(source, R.id.a_dl_tb_update, "field 'tbUpdate' and method 'onUpdate'");
    target.tbUpdate = Utils.castView(view, R.id.a_dl_tb_update, "field 'tbUpdate'", ChTxt.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdate();
      }
    });
    target.tvShiftStatus = Utils.findRequiredViewAsType(source, R.id.a_dl_shif_status, "field 'tvShiftStatus'", ChTxt.class);
    target.tvShiftStatusTitle = Utils.findRequiredViewAsType(source, R.id.a_dl_shif_status_titl, "field 'tvShiftStatusTitle'", ChTxt.class);
    target.tvLastShiftTime = Utils.findRequiredViewAsType(source, R.id.a_dl_last_shif_time, "field 'tvLastShiftTime'", ChTxt.class);
    target.tvLastShiftTimeTitle = Utils.findRequiredViewAsType(source, R.id.a_dl_last_shif_time_titl, "field 'tvLastShiftTimeTitle'", ChTxt.class);
    target.vfUpdate = Utils.findRequiredViewAsType(source, R.id.a_dl_vf_update, "field 'vfUpdate'", ChViewHolder.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target serves as the bound flag, because it is set to null only at the end of unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ibBack = null;
    target.tbUpdate = null;
    target.tvShiftStatus = null;
    target.tvShiftStatusTitle = null;
    target.tvLastShiftTime = null;
    target.tvLastShiftTimeTitle = null;
    target.vfUpdate = null;

    // The listeners capture target, so removing them stops the views from keeping the activity
    // reachable.
    backView.setOnClickListener(null);
    backView = null;
    updateView.setOnClickListener(null);
    updateView = null;

    this.target = null;
  }
}
