/*
 * Drives the trip settings screen A_Ts the way the follow screen A_F opens it: the Intent A_F
 * starts from its settings button is captured once and reused to build two A_Ts instances, one
 * saved untouched and one changed. Every cost check waits until the save button is enabled again,
 * and the test takes that as the end of a cost request. The helpers run on Robolectric's paused
 * main looper, so timers fire only when idle advances the clock.
 */
package com.syrator.operator.a;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.syrator.operator.R;
import com.syrator.operator.Session;
import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.models.setRes;
import com.syrator.operator.dt.models.TripDetails;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.syrator.operator.tBox.jsonBak.jsonBakCntrlImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandIn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Trip settings: each change asks the stand-in for the cost, clearing restores, save submits and A_F reloads. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = A_TsTest.RealSpinner.class)
public class A_TsTest {

	/** Robolectric's spinner shadow calls the listener (with no view) on every setSelection, even of the row already chosen; Android does not, so A_Ts's listener would recurse. This lets Android's own code run. */
	@Implements(android.widget.AbsSpinner.class)
	public static class RealSpinner extends ShadowAdapterView<android.widget.SpinnerAdapter> {
	}

	/**
	 * Advances the main looper's clock by ms, running every posted or delayed task due by then;
	 * anything scheduled later stays queued.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Clicks a control, lets 100 ms of posted work run, waits for save to come back enabled, then
	 * reads the cost label, so the text returned is the one after the new price, not before it.
	 */
	static String costAfter(A_Ts s, int clickId) throws Exception {
		s.findViewById(clickId).performClick();
		idle(100);
		Session.waitFor(() -> s.findViewById(R.id.a_ts_tb_save).isEnabled());
		return Session.text(s, R.id.a_ts_tv_cost);
	}

	@Test
	public void changesAskTheCostClearingRestoresSaveSubmitsAndTheTripReloads() throws Exception {
		TripDetails trip = Session.takeTrip("09120007005");
		ActivityController<A_F> follow = Robolectric.buildActivity(A_F.class).setup();
		follow.get().findViewById(R.id.a_f_ib_setting).performClick();
		Intent open = shadowOf(follow.get()).getNextStartedActivity();
		// A_F is paused and stopped but not finished, so it can be restarted at the end to check
		// what it shows.
		follow.pause().stop();

		A_Ts unchanged = Robolectric.buildActivity(A_Ts.class, open).setup().get();
		// 2100 ms of looper time lets delayed start-up work of up to 2.1 s run before the first
		// cost is read.
		idle(2100);
		String original = "هزینه : " + trip.getPayableValWhole() + " تومان";
		assertEquals(original, Session.text(unchanged, R.id.a_ts_tv_cost));
		unchanged.findViewById(R.id.a_ts_tb_save).performClick();
		assertEquals("هیچ یک از آیتم اصلی فرم تغییری نداشت", Session.toast());
		assertTrue(unchanged.isFinishing());

		A_Ts settings = Robolectric.buildActivity(A_Ts.class, open).setup().get();
		idle(2100);
		String roundTrip = costAfter(settings, R.id.a_ts_llb_setting_mutual);
		assertNotEquals(original, roundTrip);
		// Clearing must bring back exactly the original cost and choosing again the same changed
		// cost, so each change is priced afresh and not stacked on the last.
		assertEquals(original, costAfter(settings, R.id.a_ts_ib_clear_setting_mutual));
		assertEquals(roundTrip, costAfter(settings, R.id.a_ts_llb_setting_mutual));
		// Three cost updates must still leave a single listener on costAnimator, so repeated
		// updates don't pile up listeners.
		assertEquals(1, settings.costAnimator.getListeners().size());
		settings.findViewById(R.id.a_ts_tb_save).performClick();
		assertTrue(Session.waitFor(settings::isFinishing));

		// Restarting A_F; the wait polls until its price label shows the round-trip cost.
		follow.restart().resume();
		assertTrue(Session.waitFor(() -> roundTrip.equals("هزینه : " + Session.text(follow.get(), R.id.a_f_tv_price))));
		// The saved change must reach the server: the current trip read back through servImpl has
		// isSweep set.
		assertTrue(new servImpl().ticketService().getCurrentTrip().toBlocking().first().isSweep());
	}
}
