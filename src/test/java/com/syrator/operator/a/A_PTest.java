package com.syrator.operator.a;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syrator.operator.R;
import com.syrator.operator.Session;
import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.models.TripRef;
import com.syrator.operator.dt.models.TripDetails;
import com.syrator.operator.dt.srv.ItServ;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.syrator.operator.tBox.jsonBak.jsonBakCntrlImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Payment from A_F (cached trip) in cash and from history (tId) on credit; the result reaches A_F and A_H. */
@RunWith(RobolectricTestRunner.class)
public class A_PTest {

	/**
	 * Waits until both the payable amount and the button label are filled in, since both come from
	 * asynchronous loads. It then checks cost, a zero discount, payable amount and the pay label
	 * against the trip's whole values.
	 */
	static A_P pay(Intent open, TripDetails trip) throws Exception {
		A_P screen = Robolectric.buildActivity(A_P.class, open).setup().get();
		assertTrue(Session.waitFor(() -> Session.text(screen, R.id.a_p_tv_travel_payable).length() > 0 && Session.text(screen, R.id.a_p_tb_pay).length() > 0));
		assertEquals(trip.getTotalValWhole() + " تومان", Session.text(screen, R.id.a_p_tv_travel_cost));
		assertEquals("0 تومان", Session.text(screen, R.id.a_p_tv_travel_discount));
		assertEquals(trip.getPayableValWhole() + " تومان", Session.text(screen, R.id.a_p_tv_travel_payable));
		assertEquals("پرداخت", Session.text(screen, R.id.a_p_tb_pay));
		return screen;
	}

	@Test
	public void costsStatusSetsPayButtonMethodRequiredPaymentReachesA_FAndA_H() throws Exception {
		ItServ trips = new servImpl().ticketService();
		TripDetails first = Session.takeTrip("09120007008");
		trips.startTrip(new TripRef(first.tripId)).toBlocking().first();
		trips.finalizeInvoice(new TripRef(first.tripId, first.invoiceId)).toBlocking().first();
		// Caches the current trip under tripInfoKey, which the intent without extras relies on.
		// A_F is built and stopped so it can be resumed after payment.
		jsonBakCntrlImpl.saveJson(hwkKeys.tripInfoKey, trips.getCurrentTrip().toBlocking().first());
		ActivityController<A_F> follow = Robolectric.buildActivity(A_F.class).setup().pause().stop();
		A_P cash = pay(new Intent(RuntimeEnvironment.getApplication(), A_P.class), first);
		// Paying before a method is chosen only shows the required-method toast.
		cash.findViewById(R.id.a_p_tb_pay).performClick();
		assertEquals("انتخاب روش پرداخت الزامی است", Session.toast());
		A_TsTest.idle(10);
		cash.findViewById(R.id.a_p_tb_pay_cash).performClick();
		A_TsTest.idle(10);
		cash.findViewById(R.id.a_p_tb_pay).performClick();
		assertTrue(Session.waitFor(cash::isFinishing));
		// After the cash payment the invoice status read back from the server must be 3.
		assertEquals(3, trips.getInvoiceStatus(new TripRef(first.tripId)).toBlocking().first().getInvoiceStatus());
		follow.restart().resume();
		assertEquals("پرداخت شده - قطعی", Session.text(follow.get(), R.id.a_f_tv_nav));
		// Finishes the first trip before the second one is taken for the same phone.
		trips.finishTrip(new TripRef(first.tripId)).toBlocking().first();
		follow.pause().stop().destroy();

		TripDetails second = Session.takeTrip("09120007008");
		trips.startTrip(new TripRef(second.tripId)).toBlocking().first();
		ActivityController<A_H> history = Robolectric.buildActivity(A_H.class).setup();
		RecyclerView rows = (RecyclerView) history.get().findViewById(R.id.swipe_target);
		assertTrue(Session.waitFor(() -> rows.getAdapter().getItemCount() == 2));
		A_TsTest.idle(10);
		// Adapter position 0 holds the second trip, as the tId check on the next lines confirms.
		rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.li_th_tb_bill).performClick();
		Intent bill = shadowOf(history.get()).getNextStartedActivity();
		assertEquals(second.tripId, bill.getLongExtra("tId", 0));
		history.pause().stop();
		A_P unfinal = Robolectric.buildActivity(A_P.class, bill).setup().get();
		// While the invoice is not final, the pay button shows that state and is disabled.
		assertTrue(Session.waitFor(() -> "فاکتور غیر قطعی است".equals(Session.text(unfinal, R.id.a_p_tb_pay))));
		assertFalse(unfinal.findViewById(R.id.a_p_tb_pay).isEnabled());
		unfinal.finish();
		trips.finalizeInvoice(new TripRef(second.tripId, second.invoiceId)).toBlocking().first();
		// Once the invoice is finalized, the same history intent is reused and must now show a
		// payable amount.
		A_P credit = pay(bill, second);
		credit.findViewById(R.id.a_p_tb_pay_credit).performClick();
		A_TsTest.idle(10);
		credit.findViewById(R.id.a_p_tb_pay).performClick();
		assertTrue(Session.waitFor(credit::isFinishing));
		// Resuming A_H reloads the list, so the newest row must show the credit pay type.
		history.restart().resume();
		A_TsTest.idle(100);
		assertEquals("اعتباری", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.li_th_tv_pay_type)).getText().toString());
	}
}
