package com.syrator.operator.a;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrator.baselib.V.ChViewHolder;
import com.syrator.operator.R;
import com.syrator.operator.Session;
import com.syrator.operator.dt.models.cti;
import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.models.sc;
import com.syrator.operator.dt.models.setRes;
import com.syrator.operator.dt.models.tgtr;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.syrator.operator.tBox.bpServ.bpServCntrlImpl;
import com.syrator.operator.tBox.jsonBak.jsonBakCntrlImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandIn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class A_FTest {

	/** A trip the driver has taken, saved as A_C saves it. */
	static tgtr take(String phone) throws Exception {
		Session.signIn(phone);
		long id = StandIn.placeTripRequest(phone, "علی رضایی", "09350000011", 35.70, 51.34, "میدان آزادی", 35.75, 51.41, "میدان ونک");
		tgtr trip = new servImpl().ticketService().acceptTrip(new setRes(id, true)).toBlocking().first();
		jsonBakCntrlImpl.saveJson(hwkKeys.tripInfoKey, trip);
		jsonBakCntrlImpl.saveJson(hwkKeys.tripIdKey, trip.tripId);
		return trip;
	}

	/** Adds a second destination, a round trip and 5 minutes' stop at the stand-in. */
	static void change(tgtr trip) {
		cti edit = new cti(trip).withDelay(5).withSweep(true).withDest2(35.80, 51.43);
		edit.dest2Address = "میدان تجریش";
		new servImpl().ticketService().getTripCost(edit).toBlocking().first();
		new servImpl().ticketService().submitTripChange(new sc(trip.tripId)).toBlocking().first();
	}

	static tgtr current() {
		return new servImpl().ticketService().getCurrentTrip().toBlocking().first();
	}

	static String text(A_F a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int child(A_F a) {
		return ((ChViewHolder) a.findViewById(R.id.a_f_vf_buttons)).getDisplayedChild();
	}

	static TextView find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return (TextView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView t = find(((ViewGroup) v).getChildAt(i), text);
			if (t != null)
				return t;
		}
		return null;
	}

	/** Waits for a showing dialog holding the text, then presses its button with the label. */
	static void press(String text, String label) throws Exception {
		assertTrue(text, Session.waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text) != null;
		}));
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label).performClick();
	}

	static String toast() {
		return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tst_message)).getText().toString();
	}

	@Test
	public void tripRunsFromStartToPaidFinishAndCancels() throws Exception {
		tgtr trip = take("09120000711");
		ActivityController<A_F> c = Robolectric.buildActivity(A_F.class).setup();
		A_F a = c.get();
		assertEquals("نام مسافر : علی رضایی", text(a, R.id.a_f_tv_tool_name));
		assertEquals("مبدا : میدان آزادی", text(a, R.id.a_f_tv_from_dsc));
		assertEquals("مقصد : میدان ونک", text(a, R.id.a_f_tv_to_dsc));
		assertEquals(trip.getTripCost() + " تومان", text(a, R.id.a_f_tv_price));
		assertEquals(View.GONE, a.findViewById(R.id.a_f_ln_stop_time_contain).getVisibility());

		change(trip);
		a.onRefresh();
		assertTrue(Session.waitFor(() -> a.findViewById(R.id.a_f_ln_stop_time_contain).getVisibility() == View.VISIBLE));
		assertEquals("مجموعا 5 دقیقه توقف در مسیر", text(a, R.id.a_f_tv_stop_time));
		assertEquals(View.VISIBLE, a.findViewById(R.id.a_f_ln_mutual_contain).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.a_f_ln_dual_contain).getVisibility());
		assertEquals("مقصد دوم : میدان تجریش", text(a, R.id.a_f_tv_destin2_dsc));
		assertEquals(current().getTripCost() + " تومان", text(a, R.id.a_f_tv_price));

		a.findViewById(R.id.a_f_tb_reach_1).performClick();
		assertTrue(Session.waitFor(() -> child(a) == 1));
		assertEquals(2, current().tripStatus);
		a.findViewById(R.id.a_f_tb_reach_2).performClick();
		assertTrue(Session.waitFor(() -> child(a) == 2));
		assertEquals(2, current().tripInvoiceStatus);

		a.findViewById(R.id.a_f_tb_exit_without_pay).performClick();
		press("خاتمه سفر بدون مشخص نمودن وضعیت پرداخت", "خیر");
		assertEquals(3, child(a));
		a.findViewById(R.id.a_f_tb_finish).performClick();
		press("وضعیت سفر پرداخت نشده است", "خیر");
		assertEquals(2, current().tripStatus);

		c.pause().stop().restart().resume();
		assertEquals(2, child(a));
		a.findViewById(R.id.a_f_tb_pay).performClick();
		assertTrue(Session.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
		Intent pay = shadowOf(a).getNextStartedActivity();
		assertEquals(A_P.class.getName(), pay.getComponent().getClassName());
		c.pause().stop();
		A_P p = Robolectric.buildActivity(A_P.class, pay).setup().get();
		p.findViewById(R.id.a_p_tb_pay_cash).performClick();
		p.findViewById(R.id.a_p_tb_pay).performClick();
		assertTrue(Session.waitFor(p::isFinishing));
		c.restart().resume();
		assertEquals(3, child(a));
		a.findViewById(R.id.a_f_tb_finish).performClick();
		assertTrue(Session.waitFor(a::isFinishing));
		assertNotNull(new servImpl().ticketService().getCurrentTrip().materialize().toBlocking().last().getThrowable());

		tgtr other = take("09120000712");
		A_F b = Robolectric.buildActivity(A_F.class).setup().get();
		b.findViewById(R.id.a_f_tb_cancel).performClick();
		press("آیا مایل به لغو سفر هستید ؟", "بله");
		assertTrue(Session.waitFor(b::isFinishing));
		assertNotNull(new servImpl().ticketService().getCurrentTrip().materialize().toBlocking().last().getThrowable());
		jsonBakCntrlImpl.saveJson(hwkKeys.tripInfoKey, other);
		A_F d = Robolectric.buildActivity(A_F.class).setup().get();
		d.onRefresh();
		press("خطا در دریافت اطلاعات سفر شما", "تلاش مجدد");
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(Session.waitFor(() -> ShadowDialog.getLatestDialog() != first));
		press("خطا در دریافت اطلاعات سفر شما", "متوجه شدم");
		assertTrue(d.isFinishing());
	}
}
