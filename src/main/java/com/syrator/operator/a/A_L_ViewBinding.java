/*
 * Connects A_L's fields and click handlers to the views of its layout. The constructor looks up
 * each required view, casts it into the matching field, and sets debouncing click listeners that
 * call onLogin, onGoDriver and onCallSupport. It keeps every view that has a listener so unbind
 * can detach them. unbind then clears all fields and listeners and may run only once.
 */
package com.syrator.operator.a;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.baselib.V.ChETxt;
import com.syrator.baselib.V.ChTxt;
import com.syrator.operator.R;

public class A_L_ViewBinding<T extends A_L> implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value marks the binding as already
   * cleared.
   */
  protected T target;

  private View goDriverView;

  private View callSupportView;

  private View loginView;

  @UiThread
  public A_L_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tHeader = Utils.findRequiredViewAsType(source, R.id.l_t_header, "field 'tHeader'", ChTxt.class);
    // The view is looked up once and reused for both the field cast and the listener; the
    // description string names the field and method in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.l_tb_login, "field 'tbLogin' and method 'onLogin'");
    target.tbLogin = Utils.castView(view, R.id.l_tb_login, "field 'tbLogin'", ChTxt.class);
    loginView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a double tap calls onLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.l_tb_go_driver, "field 'tbGoDriver' and method 'onGoDriver'");
    target.tbGoDriver = Utils.castView(view, R.id.l_tb_go_driver, "field 'tbGoDriver'", ChTxt.class);
    goDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGoDriver();
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.l_et_phone, "field 'etPhone'", ChETxt.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.l_et_code, "field 'etCode'", ChETxt.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.l_iv_phone, "field 'ivPhone'", ImageView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.l_iv_code, "field 'ivCode'", ImageView.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.a_l_ln_code, "field 'llCode'", LinearLayout.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.a_l_ln_phone, "field 'llPhone'", LinearLayout.class);
    target.flipContainer = Utils.findRequiredViewAsType(source, R.id.a_l_fl_contain, "field 'flipContainer'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.a_l_progress, "field 'progressBar'", ProgressBar.class);
    // This view has no field in A_L; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.a_l_tb_call_support, "method 'onCallSupport'");
    callSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCallSupport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of running again on already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tHeader = null;
    target.tbLogin = null;
    target.tbGoDriver = null;
    target.etPhone = null;
    target.etCode = null;
    target.ivPhone = null;
    target.ivCode = null;
    target.llCode = null;
    target.llPhone = null;
    target.flipContainer = null;
    target.progressBar = null;

    // Removing the listeners stops the views from holding anonymous classes that reference the
    // activity.
    loginView.setOnClickListener(null);
    loginView = null;
    goDriverView.setOnClickListener(null);
    goDriverView = null;
    callSupportView.setOnClickListener(null);
    callSupportView = null;

    this.target = null;
  }
}
