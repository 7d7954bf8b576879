/*
 * Connects an inflated layout to the fields and click handlers of an `A_Ts` instance. The
 * constructor looks up each required view in `source`, stores it in the target's field, and for
 * clickable views attaches a debouncing listener that calls the matching target method. Views with
 * listeners are also kept in private fields so that `unbind()` can detach those listeners later.
 * `unbind()` is single use: it nulls the target's view fields, removes every listener it attached,
 * and then clears `target`, so a second call throws.
 */
package com.syrator.operator.a;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.baselib.V.ChTxt;
import com.syrator.baselib.V.ChViewHolder;
import com.syrator.operator.R;

public class A_Ts_ViewBinding<T extends A_Ts> implements Unbinder {
  /**
   * Set by the constructor and cleared only by `unbind()`. A null value marks this binding as
   * spent, and a later `unbind()` call throws on it.
   */
  protected T target;

  /**
   * Each `...View` field holds the same view that was stored on the target, kept here so that
   * `unbind()` can remove the listener even after the target's field has been nulled.
   */
  private View ibBackView;

  private View tbSaveView;

  private View llbSettingOriginView;

  private View ibClearOriginView;

  private View ibClearDestinationView;

  private View ibClearDestin2View;

  private View ibClearMutualView;

  private View ibClearWaitingTimeView;

  private View llbSettingDestinationView;

  private View llbSettingDestin2ContainView;

  private View llbSettingMutualContainView;

  private View llbSettingWaitingContainView;

  @UiThread
  public A_Ts_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` throws with the quoted description when the id is absent, naming both the
    // field and the handler that depend on it.
    view = Utils.findRequiredView(source, R.id.t_ib_right, "field 'ibBack' and method 'onClose'");
    // `castView` checks that the found view is an `ImageButton` and throws, using the description,
    // when it is not.
    target.ibBack = Utils.castView(view, R.id.t_ib_right, "field 'ibBack'", ImageButton.class);
    ibBackView = view;
    // The listener captures the `target` parameter rather than the field. It therefore keeps a
    // reference to the target until `unbind()` removes it from the view. ButterKnife's debouncing
    // drops a second click that arrives before the main thread re-enables clicks, so a quick
    // double tap calls `onClose` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
    // Views without a click handler are found and type-checked in one call and are not kept in a
    // private field, because there is no listener to detach later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.t_tv_t, "field 'tvTitle'", ChTxt.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.a_ts_tv_cost, "field 'tvCost'", ChTxt.class);
    // Tapping this view runs the target's `onSave`; the view itself is also stored in `tbSave`.
    view = Utils.findRequiredView(source, R.id.a_ts_tb_save, "field 'tbSave' and method 'onSave'");
    target.tbSave = Utils.castView(view, R.id.a_ts_tb_save, "field 'tbSave'", ChTxt.class);
    tbSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSave();
      }
    });
    // The described type is `ChViewHolder`, so the view at this id must be an instance of that
    // class or the lookup throws.
    target.vfSave = Utils.findRequiredViewAsType(source, R.id.a_ts_vf_save_contain, "field 'vfSave'", ChViewHolder.class);
    // The clickable rows for origin, destination, second destination, mutual and waiting each
    // route their clicks to a separate target method.
    view = Utils.findRequiredView(source, R.id.a_ts_llb_setting_origin, "field 'llbSettingOrigin' and method 'onSrc'");
    target.llbSettingOrigin = Utils.castView(view, R.id.a_ts_llb_setting_origin, "field 'llbSettingOrigin'", LinearLayout.class);
    llbSettingOriginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSrc();
      }
    });
    view = Utils.findRequiredView(source, R.id.a_ts_ib_clear_setting_origin, "field 'ibClearOrigin' and method 'onClearOrigin'");
    target.ibClearOrigin = Utils.castView(view, R.id.a_ts_ib_clear_setting_origin, "field 'ibClearOrigin'", ImageButton.class);
    ibClearOriginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearOrigin();
      }
    });
    view = Utils.findRequiredView(source, R.id.a_ts_ib_clear_setting_destination, "field 'ibClearDestination' and method 'onClearDestination'");
    target.ibClearDestination = Utils.castView(view, R.id.a_ts_ib_clear_setting_destination, "field 'ibClearDestination'", ImageButton.class);
    ibClearDestinationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearDestination();
      }
    });
    view = Utils.findRequiredView(source, R.id.a_ts_ib_clear_setting_destin2, "field 'ibClearDestin2' and method 'onClearDestin2'");
    target.ibClearDestin2 = Utils.castView(view, R.id.a_ts_ib_clear_setting_destin2, "field 'ibClearDestin2'", ImageButton.class);
    ibClearDestin2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearDestin2();
      }
    });
    view = Utils.findRequiredView(source, R.id.a_ts_ib_clear_setting_mutual, "field 'ibClearMutual' and method 'onClearMutual'");
    target.ibClearMutual = Utils.castView(view, R.id.a_ts_ib_clear_setting_mutual, "field 'ibClearMutual'", ImageButton.class);
    ibClearMutualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearMutual();
      }
    });
    view = Utils.findRequiredView(source, R.id.a_ts_ib_clear_setting_waiting_time, "field 'ibClearWaitingTime' and method 'onClearWaitingTime'");
    target.ibClearWaitingTime = Utils.castView(view, R.id.a_ts_ib_clear_setting_waiting_time, "field 'ibClearWaitingTime'", ImageButton.class);
    ibClearWaitingTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearWaitingTime();
      }
    });
    // Stored as `ChTxt`, so the layout view at this id must be that class even though the id
    // contains "tb".
    target.tvSettingOriginSelected = Utils.findRequiredViewAsType(source, R.id.a_ts_tb_setting_origin_selected, "field 'tvSettingOriginSelected'", ChTxt.class);
    view = Utils.findRequiredView(source, R.id.a_ts_llb_setting_destination, "field 'llbSettingDestination' and method 'onDest1'");
    target.llbSettingDestination = Utils.castView(view, R.id.a_ts_llb_setting_destination, "field 'llbSettingDestination'", LinearLayout.class);
    llbSettingDestinationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDest1();
      }
    });
    target.tvSettingDestinationSelected = Utils.findRequiredViewAsType(source, R.id.a_ts_tb_setting_destination_selected, "field 'tvSettingDestinationSelected'", ChTxt.class);
    view = Utils.findRequiredView(source, R.id.a_ts_llb_setting_destin_2, "field 'llbSettingDestin2Contain' and method 'onDest2'");
    target.llbSettingDestin2Contain = Utils.castView(view, R.id.a_ts_llb_setting_destin_2, "field 'llbSettingDestin2Contain'", LinearLayout.class);
    llbSettingDestin2ContainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDest2();
      }
    });
    target.tvSettingDestin2Selected = Utils.findRequiredViewAsType(source, R.id.a_ts_tb_setting_destin_2_selected, "field 'tvSettingDestin2Selected'", ChTxt.class);
    view = Utils.findRequiredView(source, R.id.a_ts_llb_setting_mutual, "field 'llbSettingMutualContain' and method 'onMutual'");
    target.llbSettingMutualContain = Utils.castView(view, R.id.a_ts_llb_setting_mutual, "field 'llbSettingMutualContain'", LinearLayout.class);
    llbSettingMutualContainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMutual();
      }
    });
    view = Utils.findRequiredView(source, R.id.a_ts_llb_setting_waiting, "field 'llbSettingWaitingContain' and method 'onWaiting'");
    target.llbSettingWaitingContain = Utils.castView(view, R.id.a_ts_llb_setting_waiting, "field 'llbSettingWaitingContain'", LinearLayout.class);
    llbSettingWaitingContainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWaiting();
      }
    });
    // The field name spWaitingTimes is used exactly as the target declares it.
    target.spWaitingTimes = Utils.findRequiredViewAsType(source, R.id.a_ts_sp_setting_waiting, "field 'spWaitingTimes'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read once into a local variable. The null check then guards both this call and any later
    // call, since `target` is cleared at the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's view fields lets the views be collected while the target itself is
    // still alive.
    target.ibBack = null;
    target.tvTitle = null;
    target.tvCost = null;
    target.tbSave = null;
    target.vfSave = null;
    target.llbSettingOrigin = null;
    target.ibClearOrigin = null;
    target.ibClearDestination = null;
    target.ibClearDestin2 = null;
    target.ibClearMutual = null;
    target.ibClearWaitingTime = null;
    target.tvSettingOriginSelected = null;
    target.llbSettingDestination = null;
    target.tvSettingDestinationSelected = null;
    target.llbSettingDestin2Contain = null;
    target.tvSettingDestin2Selected = null;
    target.llbSettingMutualContain = null;
    target.llbSettingWaitingContain = null;
    target.spWaitingTimes = null;

    // Removing the listener breaks the view's reference to the anonymous listener, and through it
    // to the captured target.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    tbSaveView.setOnClickListener(null);
    tbSaveView = null;
    llbSettingOriginView.setOnClickListener(null);
    llbSettingOriginView = null;
    ibClearOriginView.setOnClickListener(null);
    ibClearOriginView = null;
    ibClearDestinationView.setOnClickListener(null);
    ibClearDestinationView = null;
    ibClearDestin2View.setOnClickListener(null);
    ibClearDestin2View = null;
    ibClearMutualView.setOnClickListener(null);
    ibClearMutualView = null;
    ibClearWaitingTimeView.setOnClickListener(null);
    ibClearWaitingTimeView = null;
    llbSettingDestinationView.setOnClickListener(null);
    llbSettingDestinationView = null;
    llbSettingDestin2ContainView.setOnClickListener(null);
    llbSettingDestin2ContainView = null;
    llbSettingMutualContainView.setOnClickListener(null);
    llbSettingMutualContainView = null;
    llbSettingWaitingContainView.setOnClickListener(null);
    llbSettingWaitingContainView = null;

    // Cleared last, so that a second call to `unbind()` fails the null check above instead of
    // reaching the already-nulled `...View` fields.
    this.target = null;
  }
}
