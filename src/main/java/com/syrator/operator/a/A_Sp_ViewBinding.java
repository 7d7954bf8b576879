/*
 * Connects A_Sp's logo and version views from source to the target's fields, and clears them in
 * unbind. No listeners are attached.
 */
package com.syrator.operator.a;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.baselib.V.ChTxt;
import com.syrator.operator.R;

public class A_Sp_ViewBinding<T extends A_Sp> implements Unbinder {
  protected T target;

  @UiThread
  public A_Sp_ViewBinding(T target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.s_sp_iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvVer = Utils.findRequiredViewAsType(source, R.id.s_sp_tv_ver, "field 'tvVer'", ChTxt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind nulls target at the end, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivLogo = null;
    target.tvVer = null;

    this.target = null;
  }
}
