/*
 * Connects an A_M instance to its layout. The constructor looks up 31 views under a source View
 * and stores each in a field of the target. It also attaches click listeners that forward to five
 * handler methods on the target. Those five listener views are kept in private fields so unbind
 * can detach their listeners later. unbind reverses the constructor: it clears every target field,
 * then every listener, and finally the target reference, so one instance supports a single unbind
 * call.
 */
package com.syrator.operator.a;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.baselib.V.ChCube;
import com.syrator.baselib.V.ChProgress;
import com.syrator.baselib.V.ChTxt;
import com.syrator.operator.R;
import com.syrator.operator.v.ChSwitch;

/**
 * Binds the views and click handlers of {@link A_M}.
 */
public class A_M_ViewBinding<T extends A_M> implements Unbinder {
  /**
   * The object whose fields receive the views. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * This and the next four fields hold the views that got click listeners, kept only so unbind can
   * remove those listeners. The other views are reachable only through the target.
   */
  private View tfollowCircleView;

  private View mapCircleView;

  private View historyCircleView;

  private View menuView;

  private View switchView;

  /**
   * Must run on the UI thread. Each lookup goes through Butter Knife's Utils, which throws if the
   * id is not found under source, or, for the typed variants, if the view has another class. The
   * quoted description names the field in the error message, so a missing view fails construction
   * partway instead of leaving a null field silently.
   */
  @UiThread
  public A_M_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, since such a view is looked up
    // once, cast, then given its listener.
    View view;
    target.vLineBottom = Utils.findRequiredView(source, R.id.m_v_line_bottom, "field 'vLineBottom'");
    target.vLineTop = Utils.findRequiredView(source, R.id.m_v_line_top, "field 'vLineTop'");
    target.llWifiStatus = Utils.findRequiredViewAsType(source, R.id.m_llb_wifi, "field 'llWifiStatus'", LinearLayout.class);
    target.tvWifiStatus = Utils.findRequiredViewAsType(source, R.id.m_tv_wifi_status, "field 'tvWifiStatus'", ChTxt.class);
    target.llGpsStatus = Utils.findRequiredViewAsType(source, R.id.m_llb_gps, "field 'llGpsStatus'", LinearLayout.class);
    target.tvGpsStatus = Utils.findRequiredViewAsType(source, R.id.m_tv_gps_status, "field 'tvGpsStatus'", ChTxt.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.t_tv_t, "field 'tvTitle'", ChTxt.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.m_tv_history, "field 'tvHistory'", ChTxt.class);
    target.tvMap = Utils.findRequiredViewAsType(source, R.id.m_tv_map, "field 'tvMap'", ChTxt.class);
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.m_tv_rating, "field 'tvRating'", ChTxt.class);
    target.tvTFollow = Utils.findRequiredViewAsType(source, R.id.m_tv_tfollow, "field 'tvTFollow'", ChTxt.class);
    target.tvOnOffStatus = Utils.findRequiredViewAsType(source, R.id.m_tv_on_off_status, "field 'tvOnOffStatus'", ChTxt.class);
    target.tvOnOffStatusDsc = Utils.findRequiredViewAsType(source, R.id.m_tv_on_off_status_dsc, "field 'tvOnOffStatusDsc'", ChTxt.class);
    target.tvRatingValue = Utils.findRequiredViewAsType(source, R.id.m_tv_rating_value, "field 'tvRatingValue'", ChTxt.class);
    target.frameHistory = Utils.findRequiredViewAsType(source, R.id.m_ib_go_history_frame, "field 'frameHistory'", ChCube.class);
    target.frameMap = Utils.findRequiredViewAsType(source, R.id.m_ib_go_map_frame, "field 'frameMap'", ChCube.class);
    target.frameTFollow = Utils.findRequiredViewAsType(source, R.id.m_ib_go_tfollow_frame, "field 'frameTFollow'", ChCube.class);
    target.frameRating = Utils.findRequiredViewAsType(source, R.id.m_ib_go_rating_frame, "field 'frameRating'", ChCube.class);
    target.ibTFollow = Utils.findRequiredViewAsType(source, R.id.m_iv_go_tfollow, "field 'ibTFollow'", ImageView.class);
    target.ibMap = Utils.findRequiredViewAsType(source, R.id.m_iv_go_map, "field 'ibMap'", ImageView.class);
    target.ibHistory = Utils.findRequiredViewAsType(source, R.id.m_iv_go_history, "field 'ibHistory'", ImageView.class);
    // Clickable views are fetched untyped first so the same reference can be cast into the target
    // field and also kept for listener removal. The description names both the field and the
    // handler.
    view = Utils.findRequiredView(source, R.id.m_ib_go_tfollow_circle, "field 'ivTFollowCircle' and method 'onTFollow'");
    target.ivTFollowCircle = Utils.castView(view, R.id.m_ib_go_tfollow_circle, "field 'ivTFollowCircle'", ImageButton.class);
    tfollowCircleView = view;
    // DebouncingOnClickListener drops a rapid second tap that arrives before the first has been
    // handled, so a quick double tap calls onTFollow once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onTFollow();
      }
    });
    // The rating circle is bound as a field only. No click listener is attached, so it is not kept
    // in a private field either.
    target.ivRatingCircle = Utils.findRequiredViewAsType(source, R.id.m_ib_go_rating_circle, "field 'ivRatingCircle'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.m_ib_go_map_circle, "field 'ivMapCircle' and method 'onMap'");
    target.ivMapCircle = Utils.castView(view, R.id.m_ib_go_map_circle, "field 'ivMapCircle'", ImageButton.class);
    mapCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.m_ib_go_history_circle, "field 'ivHistoryCircle' and method 'onHistory'");
    target.ivHistoryCircle = Utils.castView(view, R.id.m_ib_go_history_circle, "field 'ivHistoryCircle'", ImageButton.class);
    historyCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onHistory();
      }
    });
    // The t_ib_right id is also bound by A_Mg_ViewBinding, where it drives onClose instead of
    // onMenu. Each binding only searches inside its own source view.
    view = Utils.findRequiredView(source, R.id.t_ib_right, "field 'ibMenu' and method 'onMenu'");
    target.ibMenu = Utils.castView(view, R.id.t_ib_right, "field 'ibMenu'", ImageButton.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.m_ib_go_on, "field 'ibSwitch' and method 'switchOnOff'");
    target.ibSwitch = Utils.castView(view, R.id.m_ib_go_on, "field 'ibSwitch'", ImageButton.class);
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.switchOnOff();
      }
    });
    target.flServiceContainer = Utils.findRequiredViewAsType(source, R.id.m_fl_service_container, "field 'flServiceContainer'", FrameLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.a_m, "field 'rlRoot'", RelativeLayout.class);
    target.pbline = Utils.findRequiredViewAsType(source, R.id.m_v_line_progress, "field 'pbline'", ChProgress.class);
    target.sbTool = Utils.findRequiredViewAsType(source, R.id.t_sb_left, "field 'sbTool'", ChSwitch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. The exception makes a double call fail loudly
    // instead of reaching the already-cleared listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the target's references to the view hierarchy, so the views can be
    // collected even if the target outlives them.
    target.vLineBottom = null;
    target.vLineTop = null;
    target.llWifiStatus = null;
    target.tvWifiStatus = null;
    target.llGpsStatus = null;
    target.tvGpsStatus = null;
    target.tvTitle = null;
    target.tvHistory = null;
    target.tvMap = null;
    target.tvRating = null;
    target.tvTFollow = null;
    target.tvOnOffStatus = null;
    target.tvOnOffStatusDsc = null;
    target.tvRatingValue = null;
    target.frameHistory = null;
    target.frameMap = null;
    target.frameTFollow = null;
    target.frameRating = null;
    target.ibTFollow = null;
    target.ibMap = null;
    target.ibHistory = null;
    target.ivTFollowCircle = null;
    target.ivRatingCircle = null;
    target.ivMapCircle = null;
    target.ivHistoryCircle = null;
    target.ibMenu = null;
    target.ibSwitch = null;
    target.flServiceContainer = null;
    target.rlRoot = null;
    target.pbline = null;
    target.sbTool = null;

    // Each anonymous listener captures target, so listeners are detached before the view
    // references are dropped; left attached, they would keep the target reachable from the views.
    tfollowCircleView.setOnClickListener(null);
    tfollowCircleView = null;
    mapCircleView.setOnClickListener(null);
    mapCircleView = null;
    historyCircleView.setOnClickListener(null);
    historyCircleView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    switchView.setOnClickListener(null);
    switchView = null;

    // Cleared last, so the null check at the top of unbind only trips once all of the cleanup
    // above has completed.
    this.target = null;
  }
}
