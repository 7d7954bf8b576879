/*
 * Binds the history screen's views for ButterKnife. The constructor looks up each required view in
 * the source layout, stores it in the screen's fields and wires the title-bar button to onClose.
 * unbind reverses this by nulling those fields and removing the listener.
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

public class A_H_ViewBinding<T extends A_H> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View clickView;

    @UiThread
    public A_H_ViewBinding(final T target, View source) {
        this.target = target;
        // Each required lookup throws if the id is absent or the view has another type, naming the
        // field in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.t_tv_t, "field 'tvTitle'", ChTxt.class);
        View clickView = Utils.findRequiredView(source, R.id.t_ib_right, "field 'ibBack' and method 'onClose'");
        target.ibBack = Utils.castView(clickView, R.id.t_ib_right, "field 'ibBack'", ImageButton.class);
        this.clickView = clickView;
        // The debouncing listener ignores a repeat click that arrives before its reset runs, so
        // one double tap does not call onClose twice.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClose();
            }
        });
        target.rv = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rv'", RecyclerView.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.a_h_pb, "field 'pb'", ChProgress.class);
        target.loadMore = Utils.findRequiredViewAsType(source, R.id.pull_load_mre, "field 'loadMore'", SwipeToLoadLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvTitle = null;
        target.ibBack = null;
        target.rv = null;
        target.pb = null;
        target.loadMore = null;
        this.clickView.setOnClickListener(null);
        this.clickView = null;
        this.target = null;
    }
}
