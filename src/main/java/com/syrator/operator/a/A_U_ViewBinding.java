/*
 * Connects the inflated `A_U` layout to the activity's fields. The constructor looks up each
 * required view by id, type-checks it, and assigns it to the matching field of `A_U`. Only the
 * toolbar back button gets a listener, which forwards clicks to `onClose`. `unbind()` nulls those
 * fields, detaches that listener and clears `target`, so a second call throws.
 */
package com.syrator.operator.a;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.baselib.V.ChTxt;
import com.mikepenz.materialdrawer.view.BezelImageView;
import com.syrator.operator.R;

public class A_U_ViewBinding<T extends A_U> implements Unbinder {
  /**
   * A null value means `unbind()` has already run, and another call to it throws.
   */
  protected T target;

  /**
   * The back button is kept here so its listener can be removed after the activity's field has
   * been nulled.
   */
  private View ibToolbarBackView;

  @UiThread
  public A_U_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvUserAccount = Utils.findRequiredViewAsType(source, R.id.a_u_tv_user_account, "field 'tvUserAccount'", ChTxt.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.a_u_tv_name, "field 'tvName'", ChTxt.class);
    target.tvNameValue = Utils.findRequiredViewAsType(source, R.id.a_u_tv_name_value, "field 'tvNameValue'", ChTxt.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.a_u_tv_phone, "field 'tvPhone'", ChTxt.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.a_u_tv_mobile, "field 'tvMobile'", ChTxt.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.a_u_tv_email, "field 'tvEmail'", ChTxt.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.a_u_tv_address, "field 'tvAddress'", ChTxt.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.a_u_tv_birthday, "field 'tvBirthday'", ChTxt.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.a_u_tv_sex, "field 'tvSex'", ChTxt.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.a_u_iv_phone, "field 'ivPhone'", ImageView.class);
    target.ivMobile = Utils.findRequiredViewAsType(source, R.id.a_u_iv_mobile, "field 'ivMobile'", ImageView.class);
    target.ivEmail = Utils.findRequiredViewAsType(source, R.id.a_u_iv_email, "field 'ivEmail'", ImageView.class);
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.a_u_iv_address, "field 'ivAddress'", ImageView.class);
    target.ivBirthday = Utils.findRequiredViewAsType(source, R.id.a_u_iv_birthday, "field 'ivBirthday'", ImageView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.a_u_iv_sex, "field 'ivSex'", ImageView.class);
    // The description names both the field and `onClose`, so an error message shows which of the
    // two depends on this id.
    view = Utils.findRequiredView(source, R.id.a_u_ib_tool_back, "field 'ibToolbarBack' and method 'onClose'");
    target.ibToolbarBack = Utils.castView(view, R.id.a_u_ib_tool_back, "field 'ibToolbarBack'", ImageButton.class);
    ibToolbarBackView = view;
    // The listener captures the activity through the `target` parameter until `unbind()` detaches
    // it. Debouncing drops a second click that comes before the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
    // `rlRoot` is looked up by the id `a_u`, so the layout's root view must carry that id and be a
    // `RelativeLayout`.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.a_u, "field 'rlRoot'", RelativeLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.a_u_iv_driver, "field 'ivImage'", BezelImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUserAccount = null;
    target.tvName = null;
    target.tvNameValue = null;
    target.tvPhone = null;
    target.tvMobile = null;
    target.tvEmail = null;
    target.tvAddress = null;
    target.tvBirthday = null;
    target.tvSex = null;
    target.ivPhone = null;
    target.ivMobile = null;
    target.ivEmail = null;
    target.ivAddress = null;
    target.ivBirthday = null;
    target.ivSex = null;
    target.ibToolbarBack = null;
    target.rlRoot = null;
    target.ivImage = null;

    // Removing the listener drops the button's path back to the activity.
    ibToolbarBackView.setOnClickListener(null);
    ibToolbarBackView = null;

    this.target = null;
  }
}
