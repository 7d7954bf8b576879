package com.syrator.operator.a;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syrator.operator.R;
import com.syrator.operator.Session;
import com.syrator.operator.dt.models.TripRef;
import com.syrator.operator.dt.models.setRes;
import com.syrator.operator.dt.models.TripDetails;
import com.syrator.operator.dt.srv.ItServ;
import com.syrator.operator.dt.srv.fac.servImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trip history: the driver's past trips, the bill of one opens A_P, paying there marks its row paid. */
@RunWith(RobolectricTestRunner.class)
public class A_HTest {

	/** A past trip of the driver, taken, started, its invoice final, finished, and paid in cash when asked. */
	static long pastTrip(String phone, String from, String to, boolean pay) {
		// Every past trip uses the same passenger and coordinates; only the place names differ, so
		// the rows are told apart by them.
		long id = StandIn.placeTripRequest(phone, "مسافر آزمون", "09350000000", 35.70, 51.34, from, 35.75, 51.41, to);
		ItServ trips = new servImpl().ticketService();
		TripDetails trip = trips.acceptTrip(new setRes(id, true)).toBlocking().first();
		trips.startTrip(new TripRef(id)).toBlocking().first();
		trips.finalizeInvoice(new TripRef(id, trip.invoiceId)).toBlocking().first();
		trips.finishTrip(new TripRef(id)).toBlocking().first();
		// Without payment, the trip is left finished but unpaid.
		if (pay)
			trips.payCash(new TripRef(id)).toBlocking().first();
		return id;
	}

	static TextView text(RecyclerView rv, int row, int id) {
		// Index of the laid-out child, which matches the row position here because both rows fit
		// on screen from the top.
		return (TextView) rv.getChildAt(row).findViewById(id);
	}

	@Test
	public void historyRowsOpenTheirBillAndPayingMarksTheRowPaid() throws Exception {
		Session.signIn("09120000781");
		pastTrip("09120000781", "مبدا یک", "مقصد یک", true);
		long unpaid = pastTrip("09120000781", "مبدا دو", "مقصد دو", false);

		ActivityController<A_H> controller = Robolectric.buildActivity(A_H.class).setup();
		A_H h = controller.get();
		Session.waitFor(() -> h.rv.getChildCount() == 2);
		assertEquals(2, h.rv.getChildCount());
		// newest first: the unpaid trip, then the paid one
		assertEquals("مبدا دو", text(h.rv, 0, R.id.li_th_tv_from).getText().toString());
		assertEquals("مقصد دو", text(h.rv, 0, R.id.li_th_tv_to).getText().toString());
		// The id column prefixes the trip id with T, for example T42 for trip 42.
		assertEquals("T" + unpaid, text(h.rv, 0, R.id.li_th_tv_id).getText().toString());
		// The time is a four-digit year, month and day separated by slashes, then hour and minute.
		assertTrue(text(h.rv, 0, R.id.li_th_tv_time).getText().toString().matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d"));
		// An unpaid trip shows no pay type.
		assertEquals("", text(h.rv, 0, R.id.li_th_tv_pay_type).getText().toString());
		assertEquals("نقدی", text(h.rv, 1, R.id.li_th_tv_pay_type).getText().toString());
		// Spot-checks two codes from the status label mapping.
		assertEquals("پرداخت نشده - غیر قطعی", h.getStatusLabel(1));
		assertEquals("اعتباری", h.getStatusLabel(5));

		text(h.rv, 0, R.id.li_th_tb_bill).performClick();
		Intent bill = shadowOf(h).getNextStartedActivity();
		assertEquals(A_P.class.getName(), bill.getComponent().getClassName());
		// The bill intent carries the row's trip under tId; the default of 0 applies if it is
		// missing.
		assertEquals(unpaid, bill.getLongExtra("tId", 0));

		controller.pause().stop();
		A_P p = Robolectric.buildActivity(A_P.class, bill).setup().get();
		// Pay becomes enabled once the bill has loaded.
		Session.waitFor(() -> p.tbPay.isEnabled());
		p.findViewById(R.id.a_p_tb_pay_cash).performClick();
		// Runs the looper so the next click gets through.
		shadowOf(Looper.getMainLooper()).idle();
		p.findViewById(R.id.a_p_tb_pay).performClick();
		Session.waitFor(p::isFinishing);
		assertTrue(p.isFinishing());

		controller.restart().resume();
		// Resuming reloads the list, which now shows the formerly unpaid trip as cash in row 0.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("نقدی", text(h.rv, 0, R.id.li_th_tv_pay_type).getText().toString());
	}
}
