/*
 * Connects an F_StD instance to the views of its inflated layout. The constructor looks up six
 * views by id and assigns them to the fragment's fields, and unbind sets those fields back to
 * null. Each lookup throws if the id is missing or the view has another type, and the message
 * names the field. unbind may run only once: a second call throws IllegalStateException because
 * target is cleared at the end of the first.
 */
package com.syrator.operator.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.baselib.V.ChTxt;
import com.syrator.operator.R;
import com.syrator.operator.chart.stats.ChPieCh;

public class F_StD_ViewBinding<T extends F_StD> implements Unbinder {
	protected T target;

	@UiThread
	public F_StD_ViewBinding(T target, View source) {
		this.target = target;

		target.pc = Utils.findRequiredViewAsType(source, R.id.f_std_ch_pie, "field 'pc'", ChPieCh.class);
		target.tvServiceDone = Utils.findRequiredViewAsType(source, R.id.f_std_tv_service_done, "field 'tvServiceDone'", ChTxt.class);
		target.tvServiceRefused = Utils.findRequiredViewAsType(source, R.id.f_std_tv_service_refused, "field 'tvServiceRefused'", ChTxt.class);
		target.tvServiceMissed = Utils.findRequiredViewAsType(source, R.id.f_std_tv_req_missed, "field 'tvServiceMissed'", ChTxt.class);
		target.tvServiceCanceledOperator = Utils.findRequiredViewAsType(source, R.id.f_std_tv_service_canceled_operator, "field 'tvServiceCanceledOperator'", ChTxt.class);
		target.tvServiceCanceledYou = Utils.findRequiredViewAsType(source, R.id.f_std_tv_service_canceled_you, "field 'tvServiceCanceledYou'", ChTxt.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.pc = null;
		target.tvServiceDone = null;
		target.tvServiceRefused = null;
		target.tvServiceMissed = null;
		target.tvServiceCanceledOperator = null;
		target.tvServiceCanceledYou = null;

		this.target = null;
	}
}
