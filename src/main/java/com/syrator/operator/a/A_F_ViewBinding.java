/*
 * Binds views found under source to the fields and click handlers of a target of type A_F. The
 * constructor looks up each view by id, checks its type and assigns it to the named field. For
 * each of the thirteen clickable views, it also stores the view in a private field and installs a
 * debounced listener that calls one handler on the target. unbind nulls every field it set,
 * removes those thirteen listeners and clears target, so calling it twice throws.
 */
package com.syrator.operator.a;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.baselib.V.ChTxt;
import com.syrator.baselib.V.ChViewHolder;
import com.syrator.lytLoad.SwipeToLoadLayout;
import com.syrator.operator.R;

public class A_F_ViewBinding<T extends A_F> implements Unbinder {
  /**
   * The object whose fields are filled; it is null after unbind.
   */
  protected T target;

  /**
   * Each of these View fields holds one clickable view only so unbind can detach its listener; the
   * names differ from the ids, for example withoutPayView holds a_f_tb_exit_without_pay.
   */
  private View reach1View;

  private View reach2View;

  private View finishView;

  private View exitView;

  private View navigateView;

  private View navigate2View;

  private View toolbarBackView;

  private View toolbarSettingView;

  private View callView;

  private View pokeView;

  private View payView;

  private View withoutPayView;

  private View cancelView;

  /**
   * Annotated for the main thread because it sets click listeners on views; source is the root
   * that every id is searched under.
   */
  @UiThread
  public A_F_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException with the quoted field description when
    // the id is missing under source or the view is not a ChTxt, so a layout mismatch fails at
    // bind time.
    target.tvTravellerName = Utils.findRequiredViewAsType(source, R.id.a_f_tv_tool_name, "field 'tvTravellerName'", ChTxt.class);
    target.tvFromDsc = Utils.findRequiredViewAsType(source, R.id.a_f_tv_from_dsc, "field 'tvFromDsc'", ChTxt.class);
    target.tvToDsc = Utils.findRequiredViewAsType(source, R.id.a_f_tv_to_dsc, "field 'tvToDsc'", ChTxt.class);
    target.tvDestin2Dsc = Utils.findRequiredViewAsType(source, R.id.a_f_tv_destin2_dsc, "field 'tvDestin2Dsc'", ChTxt.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.a_f_tv_price, "field 'tvPrice'", ChTxt.class);
    target.tvPriceDsc = Utils.findRequiredViewAsType(source, R.id.a_f_tv_price_dsc, "field 'tvPriceDsc'", ChTxt.class);
    target.tvMutualTrip = Utils.findRequiredViewAsType(source, R.id.a_f_tv_mutual, "field 'tvMutualTrip'", ChTxt.class);
    target.tvDualDestin = Utils.findRequiredViewAsType(source, R.id.a_f_tv_dual, "field 'tvDualDestin'", ChTxt.class);
    target.tvStopTime = Utils.findRequiredViewAsType(source, R.id.a_f_tv_stop_time, "field 'tvStopTime'", ChTxt.class);
    // A clickable view is fetched once as a plain View and then cast for the field, so the same
    // instance gets the listener and is kept in reach1View.
    view = Utils.findRequiredView(source, R.id.a_f_tb_reach_1, "field 'tbReach1' and method 'onReach1'");
    target.tbReach1 = Utils.castView(view, R.id.a_f_tb_reach_1, "field 'tbReach1'", ChTxt.class);
    reach1View = view;
    // The debouncing listener drops a click that arrives before its posted re-enable has run, so a
    // fast double tap on this button calls onReach1 only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReach1();
      }
    });
    view = Utils.findRequiredView(source, R.id.a_f_tb_reach_2, "field 'tbReach2' and method 'onReach2'");
    target.tbReach2 = Utils.castView(view, R.id.a_f_tb_reach_2, "field 'tbReach2'", ChTxt.class);
    reach2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReach2();
      }
    });
    view = Utils.findRequiredView(source, R.id.a_f_tb_finish, "field 'tbFinish' and method 'onFinish'");
    target.tbFinish = Utils.castView(view, R.id.a_f_tb_finish, "field 'tbFinish'", ChTxt.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.a_f_tb_exit, "field 'tbExit' and method 'onExit'");
    target.tbExit = Utils.castView(view, R.id.a_f_tb_exit, "field 'tbExit'", ChTxt.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExit();
      }
    });
    // a_f_tv_nav is cast to ChTxt, so castView throws if the layout holds a different view type at
    // that id.
    view = Utils.findRequiredView(source, R.id.a_f_tv_nav, "field 'ibNavigate' and method 'onNavigate'");
    target.ibNavigate = Utils.castView(view, R.id.a_f_tv_nav, "field 'ibNavigate'", ChTxt.class);
    navigateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigate();
      }
    });
    // The handler name onNavigateDestination2 must match the method in A_F exactly.
    view = Utils.findRequiredView(source, R.id.a_f_tv_nav2, "field 'ibNavigate2' and method 'onNavigateDestination2'");
    target.ibNavigate2 = Utils.castView(view, R.id.a_f_tv_nav2, "field 'ibNavigate2'", ChTxt.class);
    navigate2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigateDestination2();
      }
    });
    // The container of the second navigate view is bound as a CardView with no listener.
    target.ibNavigate2Container = Utils.findRequiredViewAsType(source, R.id.a_f_tv_nav2_container, "field 'ibNavigate2Container'", CardView.class);
    // These image and layout fields get no listener, so unbind only has to null them.
    target.ivPlus1 = Utils.findRequiredViewAsType(source, R.id.a_f_iv_plus1, "field 'ivPlus1'", ImageView.class);
    target.ivPlus2 = Utils.findRequiredViewAsType(source, R.id.a_f_iv_plus2, "field 'ivPlus2'", ImageView.class);
    target.ivPlus3 = Utils.findRequiredViewAsType(source, R.id.a_f_iv_plus3, "field 'ivPlus3'", ImageView.class);
    target.lnMutualContain = Utils.findRequiredViewAsType(source, R.id.a_f_ln_mutual_contain, "field 'lnMutualContain'", LinearLayout.class);
    target.lnDualContain = Utils.findRequiredViewAsType(source, R.id.a_f_ln_dual_contain, "field 'lnDualContain'", LinearLayout.class);
    target.lnStopTimeContain = Utils.findRequiredViewAsType(source, R.id.a_f_ln_stop_time_contain, "field 'lnStopTimeContain'", LinearLayout.class);
    // The toolbar back view calls onClose. Like the others, its listener calls the target's method
    // directly on the main thread that delivered the click.
    view = Utils.findRequiredView(source, R.id.a_f_ib_tool_back, "field 'ibToolbarBack' and method 'onClose'");
    target.ibToolbarBack = Utils.castView(view, R.id.a_f_ib_tool_back, "field 'ibToolbarBack'", ImageButton.class);
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    // onSetting is called with no argument; none of these listeners passes the clicked view p0 on.
    view = Utils.findRequiredView(source, R.id.a_f_ib_setting, "field 'ibToolbarSetting' and method 'onSetting'");
    target.ibToolbarSetting = Utils.castView(view, R.id.a_f_ib_setting, "field 'ibToolbarSetting'", ImageButton.class);
    toolbarSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetting();
      }
    });
    target.vfButtons = Utils.findRequiredViewAsType(source, R.id.a_f_vf_buttons, "field 'vfButtons'", ChViewHolder.class);
    // The call, poke, pay, exit-without-pay and cancel views follow, each wired to its own
    // handler.
    view = Utils.findRequiredView(source, R.id.a_f_tb_call, "field 'tbCall' and method 'onCall'");
    target.tbCall = Utils.castView(view, R.id.a_f_tb_call, "field 'tbCall'", ChTxt.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.a_f_tb_poke, "field 'tbPoke' and method 'onPoke'");
    target.tbPoke = Utils.castView(view, R.id.a_f_tb_poke, "field 'tbPoke'", ChTxt.class);
    pokeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPoke();
      }
    });
    // The description names both the field and the method, so a missing a_f_tb_pay view is
    // reported as needed for tbPay and onPay.
    view = Utils.findRequiredView(source, R.id.a_f_tb_pay, "field 'tbPay' and method 'onPay'");
    target.tbPay = Utils.castView(view, R.id.a_f_tb_pay, "field 'tbPay'", ChTxt.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPay();
      }
    });
    // tbExitWithoutPay calls onExitWithoutPay, not onPay.
    view = Utils.findRequiredView(source, R.id.a_f_tb_exit_without_pay, "field 'tbExitWithoutPay' and method 'onExitWithoutPay'");
    target.tbExitWithoutPay = Utils.castView(view, R.id.a_f_tb_exit_without_pay, "field 'tbExitWithoutPay'", ChTxt.class);
    withoutPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitWithoutPay();
      }
    });
    // Cancel is the last clickable view, and its View is kept in cancelView for unbind.
    view = Utils.findRequiredView(source, R.id.a_f_tb_cancel, "field 'tbCancel' and method 'onCancel'");
    target.tbCancel = Utils.castView(view, R.id.a_f_tb_cancel, "field 'tbCancel'", ChTxt.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    // swipeToLoadLayout is bound last and gets no listener here.
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the null check and all the clearing below use one reference.
    T target = this.target;
    // A second unbind throws here, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields lets the target drop its view references; the order of the assignments
    // does not matter.
    target.tvTravellerName = null;
    target.tvFromDsc = null;
    target.tvToDsc = null;
    target.tvDestin2Dsc = null;
    target.tvPrice = null;
    target.tvPriceDsc = null;
    target.tvMutualTrip = null;
    target.tvDualDestin = null;
    target.tvStopTime = null;
    target.tbReach1 = null;
    target.tbReach2 = null;
    target.tbFinish = null;
    target.tbExit = null;
    target.ibNavigate = null;
    target.ibNavigate2 = null;
    target.ibNavigate2Container = null;
    target.ivPlus1 = null;
    target.ivPlus2 = null;
    target.ivPlus3 = null;
    target.lnMutualContain = null;
    target.lnDualContain = null;
    target.lnStopTimeContain = null;
    target.ibToolbarBack = null;
    target.ibToolbarSetting = null;
    target.vfButtons = null;
    target.tbCall = null;
    target.tbPoke = null;
    target.tbPay = null;
    target.tbExitWithoutPay = null;
    target.tbCancel = null;
    target.swipeToLoadLayout = null;

    // Each kept view's listener is removed before its field is nulled; the listeners capture
    // target, so this stops the views from keeping it reachable.
    reach1View.setOnClickListener(null);
    reach1View = null;
    reach2View.setOnClickListener(null);
    reach2View = null;
    finishView.setOnClickListener(null);
    finishView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    navigateView.setOnClickListener(null);
    navigateView = null;
    navigate2View.setOnClickListener(null);
    navigate2View = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    toolbarSettingView.setOnClickListener(null);
    toolbarSettingView = null;
    callView.setOnClickListener(null);
    callView = null;
    pokeView.setOnClickListener(null);
    pokeView = null;
    payView.setOnClickListener(null);
    payView = null;
    withoutPayView.setOnClickListener(null);
    withoutPayView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    // Cleared last, after every field and listener, which marks this binding as unbound.
    this.target = null;
  }
}
