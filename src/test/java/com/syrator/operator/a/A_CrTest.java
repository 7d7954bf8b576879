package com.syrator.operator.a;

import android.content.Intent;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.syrator.operator.R;
import com.syrator.operator.Session;
import com.syrator.operator.dt.models.hwkKeys;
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
import static org.robolectric.Shadows.shadowOf;

/** Credit: a trip paid from credit raises it; the dashboard caches the profile and its drawer opens A_Cr with it. */
@RunWith(RobolectricTestRunner.class)
public class A_CrTest {

	@Test
	public void showsTheCreditOfTheProfile() throws Exception {
		Session.signIn("09120000083");
		long id = StandIn.placeTripRequest("09120000083", "مسافر آزمون", "09350000000", 35.70, 51.34, "الف", 35.75, 51.41, "ب");
		ItServ trips = new servImpl().ticketService();
		// The accepted trip's invoiceId is needed to finalize the invoice.
		TripDetails trip = trips.acceptTrip(new setRes(id, true)).toBlocking().first();
		trips.startTrip(new TripRef(id)).toBlocking().first();
		trips.finalizeInvoice(new TripRef(id, trip.invoiceId)).toBlocking().first();
		trips.finishTrip(new TripRef(id)).toBlocking().first();
		trips.payCredit(new TripRef(id)).toBlocking().first();

		ActivityController<A_M> dashboard = Robolectric.buildActivity(A_M.class).setup();
		A_M m = dashboard.get();
		Session.waitFor(() -> Hawk.contains(hwkKeys.profileInfoKey));
		while (shadowOf(m).getNextStartedActivity() != null) ;
		// Drawer item 6 is the one that starts A_Cr.
		m.drawer.setSelection(6L, true);
		Intent credit = shadowOf(m).getNextStartedActivity();
		assertEquals(A_Cr.class.getName(), credit.getComponent().getClassName());
		// The dashboard is paused and stopped, as Android would do when A_Cr comes to the front.
		dashboard.pause().stop();
		A_Cr a = Robolectric.buildActivity(A_Cr.class, credit).setup().get();
		String whole = ((TextView) a.findViewById(R.id.a_cr_tv_credit)).getText().toString();
		// The credit is a whole number without a leading zero, followed by a space and the
		// currency word.
		assertEquals(true, whole.matches("[1-9]\\d* تومان"));
		// The description shows the same number grouped by thousands in the default locale, for
		// example 12500 as 12,500.
		assertEquals(String.format("%,d تومان", Long.parseLong(whole.split(" ")[0])), ((TextView) a.findViewById(R.id.a_cr_tv_dsc)).getText().toString());
	}
}
