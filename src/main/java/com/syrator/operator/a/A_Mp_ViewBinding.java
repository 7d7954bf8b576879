/*
 * Wires an A_Mp screen's views and click handlers from a root view, and later releases them. The
 * constructor looks up each required view by id and stores it in the matching target field. Four
 * of those views also get a debouncing click listener that forwards to the target's handler, and
 * the binding keeps its own reference to each of them. unbind may run once after construction: it
 * nulls the target's view fields, detaches the four listeners through the kept references, and
 * then clears the target, so a second call throws.
 */
package com.syrator.operator.a;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.baselib.V.ChTxt;
import com.mikepenz.materialdrawer.view.BezelImageView;
import com.syrator.operator.R;

public class A_Mp_ViewBinding<T extends A_Mp> implements Unbinder {
    /**
     * Held from construction until unbind; a null value here is what marks the bindings as already
     * cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from the same view after the target's own
     * field has been nulled.
     */
    private View ibBackView;
    private View mapPinView;
    private View locateView;
    private View searchView;

    @UiThread
    public A_Mp_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.t_tv_t, "field 'tvTitle'", ChTxt.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.a_mp_tv_location, "field 'tvLocation'", ChTxt.class);
        View view;
        // The lookup helpers put the description string into the error they raise when the id is
        // absent from source or the view has the wrong type, so a layout missing any of these ids
        // fails here rather than later.
        view = Utils.findRequiredView(source, R.id.t_ib_right, "field 'ibBack' and method 'onClose'");
        target.ibBack = Utils.castView(view, R.id.t_ib_right, "field 'ibBack'", ImageButton.class);
        ibBackView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a rapid double tap does not call onClose twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.a_mp_iv_map_pin, "field 'ivMapPin' and method 'onMapPin'");
        target.ivMapPin = Utils.castView(view, R.id.a_mp_iv_map_pin, "field 'ivMapPin'", ImageView.class);
        mapPinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMapPin();
            }
        });
        // ivSearch is only assigned and gets no listener, so unbind has nothing to detach for it.
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.a_mp_iv_search, "field 'ivSearch'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.a_mp_ib_locate, "field 'ibLocate' and method 'onLocate'");
        target.ibLocate = Utils.castView(view, R.id.a_mp_ib_locate, "field 'ibLocate'", BezelImageView.class);
        locateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLocate();
            }
        });
        view = Utils.findRequiredView(source, R.id.a_mp_llb_search, "field 'llbSearch' and method 'onSearch'");
        target.llbSearch = Utils.castView(view, R.id.a_mp_llb_search, "field 'llbSearch'", LinearLayout.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since the fields below can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvLocation = null;
        target.ibBack = null;
        target.ivMapPin = null;
        target.ivSearch = null;
        target.ibLocate = null;
        target.llbSearch = null;

        // Listeners are removed after the target's fields are nulled; this works because the
        // binding uses its own private references here.
        ibBackView.setOnClickListener(null);
        ibBackView = null;
        mapPinView.setOnClickListener(null);
        mapPinView = null;
        locateView.setOnClickListener(null);
        locateView = null;
        searchView.setOnClickListener(null);
        searchView = null;

        // Cleared last, so the guard above fires only on later calls.
        this.target = null;
    }
}
