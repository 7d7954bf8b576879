/*
 * Binds an A_P screen's toolbar, payment option, cost, pay and status views from a root view and
 * routes clicks on five of them to the screen's handlers. The constructor stores each required
 * view in the target's field. The five clickable views also get a debouncing listener and are kept
 * in private fields. unbind may run once: it nulls every bound field, detaches the five listeners
 * and clears the target, and a second call throws IllegalStateException.
 */
package com.syrator.operator.a;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.baselib.V.ChProgress;
import com.syrator.baselib.V.ChTxt;
import com.syrator.baselib.V.ChViewHolder;
import com.syrator.operator.R;

public class A_P_ViewBinding<T extends A_P> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as a repeated call.
     */
    protected T target;

    /**
     * Each clickable view has one reference here, used only by unbind to remove the listener set
     * on it.
     */
    private View closeView;
    private View cashView;
    private View creditView;
    private View payView;
    private View payStatusView;

    @UiThread
    public A_P_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // If t_ib_right is missing from source, this fails with the given description, so the
        // layout must contain every id looked up below.
        view = Utils.findRequiredView(source, R.id.t_ib_right, "field 'ibBack' and method 'onClose'");
        target.ibBack = Utils.castView(view, R.id.t_ib_right, "field 'ibBack'", ImageButton.class);
        closeView = view;
        // The listener calls onClose directly, and A_P's onBackPressed reaches the same method, so
        // the back key and this button close the screen the same way.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.t_tv_t, "field 'tvTitle'", ChTxt.class);
        view = Utils.findRequiredView(source, R.id.a_p_tb_pay_cash, "field 'tbPayCash' and method 'onCash'");
        target.tbPayCash = Utils.castView(view, R.id.a_p_tb_pay_cash, "field 'tbPayCash'", ChTxt.class);
        cashView = view;
        // onCash and onCredit only record the choice and highlight the option; the pay request is
        // sent from the listener on tbPay below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCash();
            }
        });
        view = Utils.findRequiredView(source, R.id.a_p_tb_pay_credit, "field 'tbPayCredit' and method 'onCredit'");
        target.tbPayCredit = Utils.castView(view, R.id.a_p_tb_pay_credit, "field 'tbPayCredit'", ChTxt.class);
        creditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCredit();
            }
        });
        target.tvTravelCost = Utils.findRequiredViewAsType(source, R.id.a_p_tv_travel_cost, "field 'tvTravelCost'", ChTxt.class);
        target.tvTravelDiscount = Utils.findRequiredViewAsType(source, R.id.a_p_tv_travel_discount, "field 'tvTravelDiscount'", ChTxt.class);
        target.tvTravelPayable = Utils.findRequiredViewAsType(source, R.id.a_p_tv_travel_payable, "field 'tvTravelPayable'", ChTxt.class);
        view = Utils.findRequiredView(source, R.id.a_p_tb_pay, "field 'tbPay' and method 'onPay'");
        target.tbPay = Utils.castView(view, R.id.a_p_tb_pay, "field 'tbPay'", ChTxt.class);
        payView = view;
        // onPay refuses a click when no payment method is chosen, so the user must click cash or
        // credit before this view does anything.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPay();
            }
        });
        // vfPay gets no listener; A_P changes it only through setLoading's displayed-child switch.
        target.vfPay = Utils.findRequiredViewAsType(source, R.id.a_p_vf_pay_contain, "field 'vfPay'", ChViewHolder.class);
        view = Utils.findRequiredView(source, R.id.a_p_cvb_pay_status, "field 'cvbPayStatus' and method 'onPayStatus'");
        target.cvbPayStatus = Utils.castView(view, R.id.a_p_cvb_pay_status, "field 'cvbPayStatus'", CardView.class);
        payStatusView = view;
        // A_P calls the same handler itself after loading the trip, so a click here repeats the
        // invoice-status request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPayStatus();
            }
        });
        target.tvPayButtonTitle = Utils.findRequiredViewAsType(source, R.id.a_p_pb_pay_button_title, "field 'tvPayButtonTitle'", ChTxt.class);
        target.tvPayStatusDsc = Utils.findRequiredViewAsType(source, R.id.a_p_tv_pay_status_dsc, "field 'tvPayStatusDsc'", ChTxt.class);
        target.pbPayStatus = Utils.findRequiredViewAsType(source, R.id.a_p_pb_pay_status, "field 'pbPayStatus'", ChProgress.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field set in the constructor is nulled here, including those without listeners, so
        // the activity holds no bound views after unbind.
        target.ibBack = null;
        target.tvTitle = null;
        target.tbPayCash = null;
        target.tbPayCredit = null;
        target.tvTravelCost = null;
        target.tvTravelDiscount = null;
        target.tvTravelPayable = null;
        target.tbPay = null;
        target.vfPay = null;
        target.cvbPayStatus = null;
        target.tvPayButtonTitle = null;
        target.tvPayStatusDsc = null;
        target.pbPayStatus = null;

        // Listeners are removed through the private references because the target's fields were
        // just nulled.
        closeView.setOnClickListener(null);
        closeView = null;
        cashView.setOnClickListener(null);
        cashView = null;
        creditView.setOnClickListener(null);
        creditView = null;
        payView.setOnClickListener(null);
        payView = null;
        payStatusView.setOnClickListener(null);
        payStatusView = null;

        this.target = null;
    }
}
