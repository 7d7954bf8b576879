/*
 * Connects an A_Pk screen's views to the target's fields and routes taps on two of them to
 * target.onClose and target.onSend. The constructor looks up each required view by id inside
 * source, and the lookup fails if a view is missing. It keeps the two clickable views so that
 * unbind can later detach their listeners. unbind nulls every bound field, removes both listeners
 * and then drops the target, so it can run only once.
 */
package com.syrator.operator.a;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.baselib.V.ChTxt;
import com.syrator.baselib.V.ChViewHolder;
import com.syrator.operator.R;
import com.syrator.pick.ChNumPick;

public class A_Pk_ViewBinding<T extends A_Pk> implements Unbinder {
  protected T target;

  /**
   * Kept after binding because unbind needs the view to remove its listener, and by then
   * target.ibBack has already been nulled.
   */
  private View closeView;

  private View sendView;

  @UiThread
  public A_Pk_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.t_tv_t, "field 'tvTitle'", ChTxt.class);
    // A single lookup serves both the ibBack field and the onClose handler, so the view is found
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.t_ib_right, "field 'ibBack' and method 'onClose'");
    target.ibBack = Utils.castView(view, R.id.t_ib_right, "field 'ibBack'", ImageButton.class);
    closeView = view;
    // The anonymous listener captures target, which is why unbind must clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    target.pick = Utils.findRequiredViewAsType(source, R.id.m_pk_pick, "field 'pick'", ChNumPick.class);
    target.vfSend = Utils.findRequiredViewAsType(source, R.id.a_pk_vf_send, "field 'vfSend'", ChViewHolder.class);
    view = Utils.findRequiredView(source, R.id.a_pk_tb_send, "field 'tbSend' and method 'onSend'");
    target.tbSend = Utils.castView(view, R.id.a_pk_tb_send, "field 'tbSend'", ChTxt.class);
    sendView = view;
    // Like the close button, this single view supplies both the tbSend field and the onSend
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.a_pk_iv_header, "field 'ivHeader'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here and does not run into
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvTitle = null;
    target.ibBack = null;
    target.pick = null;
    target.vfSend = null;
    target.tbSend = null;
    target.ivHeader = null;

    // Removing the listeners stops the views from holding the target through the captured
    // reference.
    closeView.setOnClickListener(null);
    closeView = null;
    sendView.setOnClickListener(null);
    sendView = null;

    this.target = null;
  }
}
