package com.syrator.operator.a;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syrator.baselib.V.ChViewHolder;
import com.syrator.operator.R;
import com.syrator.operator.Session;
import com.syrator.operator.dt.models.TripEdit;
import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.models.TripRef;
import com.syrator.operator.dt.models.setRes;
import com.syrator.operator.dt.models.TripDetails;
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

	/** Adds a second destination, a round trip and 5 minutes' stop at the stand-in. */
	static void change(TripDetails trip) {
		TripEdit edit = new TripEdit(trip).withDelay(5).withSweep(true).withDest2(35.80, 51.43);
		edit.dest2Address = "میدان تجریش";
		new servImpl().ticketService().getTripCost(edit).toBlocking().first();
		new servImpl().ticketService().submitTripChange(new TripRef(trip.tripId)).toBlocking().first();
	}

	static TripDetails current() {
		return new servImpl().ticketService().getCurrentTrip().toBlocking().first();
	}

	static int child(A_F a) {
		// Index of the shown button set: 0 before the origin is reached, 1 after it, 2 after the
		// destination, and 3 for the set that offers finishing.
		return ((ChViewHolder) a.findViewById(R.id.a_f_vf_buttons)).getDisplayedChild();
	}

	/** Waits for a showing dialog holding the text, then presses its button with the label. */
	static void press(String text, String label) throws Exception {
		assertTrue(text, Session.waitFor(() -> Session.dialogWith(text)));
		Session.choose(label);
	}

	/** Clicks a view of the screen; ButterKnife lets one click through per loop, so the loop runs before and after. */
	static void click(android.app.Activity a, int id) {
		shadowOf(android.os.Looper.getMainLooper()).idle();
		a.findViewById(id).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void tripRunsFromStartToPaidFinishAndCancels() throws Exception {
		TripDetails trip = Session.takeTrip("09120000711");
		ActivityController<A_F> c = Robolectric.buildActivity(A_F.class).setup();
		A_F a = c.get();
		assertEquals("نام مسافر : علی رضایی", Session.text(a, R.id.a_f_tv_tool_name));
		assertEquals("مبدا : میدان آزادی", Session.text(a, R.id.a_f_tv_from_dsc));
		assertEquals("مقصد : میدان ونک", Session.text(a, R.id.a_f_tv_to_dsc));
		assertEquals(trip.getTripCost() + " تومان", Session.text(a, R.id.a_f_tv_price));
		// Without a stop in the trip, the stop-time row is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.a_f_ln_stop_time_contain).getVisibility());

		change(trip);
		// The change was made outside the screen, so it shows only after a refresh.
		a.onRefresh();
		assertTrue(Session.waitFor(() -> a.findViewById(R.id.a_f_ln_stop_time_contain).getVisibility() == View.VISIBLE));
		assertEquals("مجموعا 5 دقیقه توقف در مسیر", Session.text(a, R.id.a_f_tv_stop_time));
		assertEquals(View.VISIBLE, a.findViewById(R.id.a_f_ln_mutual_contain).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.a_f_ln_dual_contain).getVisibility());
		assertEquals("مقصد دوم : میدان تجریش", Session.text(a, R.id.a_f_tv_destin2_dsc));
		// The price follows the changed trip's cost, not the first one.
		assertEquals(current().getTripCost() + " تومان", Session.text(a, R.id.a_f_tv_price));

		click(a, R.id.a_f_tb_reach_1);
		assertTrue(Session.waitFor(() -> child(a) == 1));
		assertEquals(2, current().tripStatus);
		click(a, R.id.a_f_tb_reach_2);
		assertTrue(Session.waitFor(() -> child(a) == 2));
		// Reaching the destination moves the invoice status to 2.
		assertEquals(2, current().tripInvoiceStatus);

		click(a, R.id.a_f_tb_exit_without_pay);
		press("خاتمه سفر بدون مشخص نمودن وضعیت پرداخت", "خیر");
		// Declining to end without a payment state still switches to the finish set.
		assertEquals(3, child(a));
		click(a, R.id.a_f_tb_finish);
		press("وضعیت سفر پرداخت نشده است", "خیر");
		// Declining when told the trip is unpaid leaves the status at 2.
		assertEquals(2, current().tripStatus);

		c.pause().stop().restart().resume();
		// After a stop and restart, the screen again shows the payment set, taken from the trip's
		// state.
		assertEquals(2, child(a));
		((TextView) a.findViewById(R.id.a_f_tv_price)).setText("");
		a.onRefresh();
		assertTrue(Session.waitFor(() -> Session.text(a, R.id.a_f_tv_price).length() > 0));
		assertEquals(2, child(a));
		click(a, R.id.a_f_tb_pay);
		assertTrue(Session.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
		Intent pay = shadowOf(a).getNextStartedActivity();
		assertEquals(A_P.class.getName(), pay.getComponent().getClassName());
		// A_F is paused and stopped as Android would do when A_P covers it, then resumed after A_P
		// finishes.
		c.pause().stop();
		A_P p = Robolectric.buildActivity(A_P.class, pay).setup().get();
		// Cash is chosen first; pay then submits it and closes A_P.
		click(p, R.id.a_p_tb_pay_cash);
		click(p, R.id.a_p_tb_pay);
		assertTrue(Session.waitFor(p::isFinishing));
		c.restart().resume();
		assertEquals(3, child(a));
		click(a, R.id.a_f_tb_finish);
		assertTrue(Session.waitFor(a::isFinishing));
		assertNotNull(new servImpl().ticketService().getCurrentTrip().materialize().toBlocking().last().getThrowable());

		// A second driver's trip, which is cancelled from the screen.
		TripDetails other = Session.takeTrip("09120000712");
		A_F b = Robolectric.buildActivity(A_F.class).setup().get();
		click(b, R.id.a_f_tb_cancel);
		press("آیا مایل به لغو سفر هستید ؟", "بله");
		assertTrue(Session.waitFor(b::isFinishing));
		assertNotNull(new servImpl().ticketService().getCurrentTrip().materialize().toBlocking().last().getThrowable());
		jsonBakCntrlImpl.saveJson(hwkKeys.tripInfoKey, other);
		A_F d = Robolectric.buildActivity(A_F.class).setup().get();
		d.onRefresh();
		// The refresh fails, and retrying shows a new error dialog rather than reusing the first.
		press("خطا در دریافت اطلاعات سفر شما", "تلاش مجدد");
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(Session.waitFor(() -> ShadowDialog.getLatestDialog() != first));
		press("خطا در دریافت اطلاعات سفر شما", "متوجه شدم");
		// Acknowledging the error closes the screen.
		assertTrue(d.isFinishing());
	}

	@Test
	public void withoutACachedTripItFetchesItAndRestartsOverIt() throws Exception {
		Session.takeTrip("09120000715");
		// Without the cached trip, the screen fetches it, finishes and starts a new A_F from its
		// intent; that second screen must be usable.
		jsonBakCntrlImpl.removeJson(hwkKeys.tripInfoKey);
		ActivityController<A_F> first = Robolectric.buildActivity(A_F.class).setup();
		assertTrue(Session.waitFor(first.get()::isFinishing));
		A_F a = Robolectric.buildActivity(A_F.class, shadowOf(first.get()).getNextStartedActivity()).setup().get();
		first.pause().stop().destroy();
		click(a, R.id.a_f_tb_call);
		// The call uses the passenger's number from the fetched trip.
		assertEquals("tel:09350000011", shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void callsThePassengerAndNavigatesToEachPoint() throws Exception {
		TripDetails trip = Session.takeTrip("09120000713");
		change(trip);
		A_F a = Robolectric.buildActivity(A_F.class).setup().get();
		click(a, R.id.a_f_tb_call);
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, call.getAction());
		assertEquals("tel:09350000011", call.getDataString());
		click(a, R.id.a_f_tv_nav);
		Intent nav = shadowOf(a).getNextStartedActivity();
		// Before the origin is reached, navigation targets the origin, 35.7, 51.34, through the
		// Google Maps app, avoiding tolls and ferries.
		assertEquals("google.navigation:q=35.7,51.34&avoid=tf", nav.getDataString());
		assertEquals("com.google.android.apps.maps", nav.getPackage());

		a.onRefresh();
		// The second destination's navigation button appears only after a refresh brings in the
		// change.
		assertTrue(Session.waitFor(() -> a.findViewById(R.id.a_f_tv_nav2_container).getVisibility() == View.VISIBLE));
		click(a, R.id.a_f_tv_nav2);
		assertEquals("google.navigation:q=35.8,51.43&avoid=tf", shadowOf(a).getNextStartedActivity().getDataString());
		click(a, R.id.a_f_tb_reach_1);
		// After the origin is reached, the main navigation label switches to the destination and
		// targets 35.75, 51.41.
		assertTrue(Session.waitFor(() -> "مسیریابی مقصد".equals(Session.text(a, R.id.a_f_tv_nav))));
		click(a, R.id.a_f_tv_nav);
		assertEquals("google.navigation:q=35.75,51.41&avoid=tf", shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void tripNoticesReloadAskForAReplyAndLeaveOnCancellation() throws Exception {
		TripDetails trip = Session.takeTrip("09120000714");
		A_F a = Robolectric.buildActivity(A_F.class).setup().get();
		Robolectric.buildService(bpServCntrlImpl.class).create();
		StandIn.placeTripChange(trip.tripId, 35.80, 51.43, "میدان تجریش");
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// A change from outside raises an updated-trip notice and reloads the destination.
		press("اطلاعات سفر بروزآوری شد", "متوجه شدم");
		assertTrue(Session.waitFor(() -> "مقصد : میدان تجریش".equals(Session.text(a, R.id.a_f_tv_to_dsc))));

		StandIn.placePassengerMessage(trip.tripId, 23);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		press("تا 5 دقیقه دیگه میام", "پاسخ");
		// Replying to a passenger message opens A_Pk.
		assertEquals(A_Pk.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		StandIn.placeCancellation(trip.tripId);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		press("سفر شما از سوی مسافر لغو شد", "متوجه شدم");
		// A cancellation by the passenger closes the screen.
		assertTrue(a.isFinishing());
	}
}
