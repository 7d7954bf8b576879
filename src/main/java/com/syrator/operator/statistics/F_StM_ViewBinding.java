/*
 * Connects an F_StM instance to its inflated layout. The constructor assigns four views to the
 * fragment's fields by id and attaches a click listener to the year button that calls onYear.
 * DebouncingOnClickListener ignores repeat clicks that come in quick succession. unbind clears the
 * fields and detaches the listener, so the view no longer holds the fragment. It may run only
 * once: a second call finds target null and throws IllegalStateException.
 */
package com.syrator.operator.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.baselib.V.ChTxt;
import com.syrator.operator.R;
import com.syrator.operator.chart.stats.ChBarCh;

public class F_StM_ViewBinding<T extends F_StM> implements Unbinder {
	private View yearClickView;
	protected T target;

	@UiThread
	public F_StM_ViewBinding(final T target, View source) {
		this.target = target;

		target.root = Utils.findRequiredViewAsType(source, R.id.f_stm_sub_root, "field 'root'", LinearLayout.class);
		target.bc = Utils.findRequiredViewAsType(source, R.id.f_stm_ch_bar, "field 'bc'", ChBarCh.class);
		target.ivSwap = Utils.findRequiredViewAsType(source, R.id.f_stm_iv_swap, "field 'ivSwap'", ImageView.class);
		target.tvYear = Utils.findRequiredViewAsType(source, R.id.f_stm_tv_year, "field 'tvYear'", ChTxt.class);

		// The year button is kept in a field only so unbind can remove its listener.
		yearClickView = Utils.findRequiredView(source, R.id.f_stm_llb_year, "method 'onYear'");
		yearClickView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onYear();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.root = null;
		target.bc = null;
		target.ivSwap = null;
		target.tvYear = null;

		yearClickView.setOnClickListener(null);
		yearClickView = null;

		this.target = null;
	}
}
