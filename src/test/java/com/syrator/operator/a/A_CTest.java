package com.syrator.operator.a;

import android.content.Intent;
import android.widget.TextView;

import com.syrator.operator.R;
import com.syrator.operator.Session;
import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.syrator.operator.tBox.jsonBak.jsonBakCntrlImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.StandIn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class A_CTest {

	static A_C open(long tripId, long seconds) {
		return Robolectric.buildActivity(A_C.class, new Intent(RuntimeEnvironment.getApplication(), A_C.class).putExtra("tId", tripId).putExtra("rTime", seconds)).setup().get();
	}

	@Test
	public void showsTheOfferAndTakesItOrLetsItRunOut() throws Exception {
		String phone = "09120000601";
		Session.signIn(phone);
		long late = StandIn.placeTripRequest(phone, "سارا احمدی", "09350000001", 35.70, 51.39, "میدان انقلاب", 35.75, 51.41, "میدان ونک");
		A_C screen = open(late, 2);
		assertEquals("2", ((TextView) screen.findViewById(R.id.a_c_tv_seconds)).getText().toString());
		// Waits until the passenger's name has been filled in from the fetched trip.
		Session.waitFor(() -> ((TextView) screen.findViewById(R.id.a_c_tv_passenger)).length() > 0);
		assertEquals("مبدا : میدان انقلاب", ((TextView) screen.findViewById(R.id.a_c_tv_from)).getText().toString());
		// Three seconds of looper time outlast the two-second countdown.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(screen.isFinishing());
		// materialize turns the call's error into a notification, so a throwable here means the
		// driver has no current trip.
		assertNotNull(new servImpl().ticketService().getCurrentTrip().materialize().toBlocking().last().getThrowable());

		long taken = StandIn.placeTripRequest(phone, "علی رضایی", "09350000002", 35.70, 51.39, "میدان انقلاب", 35.80, 51.43, "میدان تجریش");
		// Twenty-five seconds leaves ample time to press take before the countdown ends.
		A_C offer = open(taken, 25);
		offer.findViewById(R.id.a_c_tb_take).performClick();
		Session.waitFor(() -> offer.isFinishing());
		assertEquals(A_F.class.getName(), shadowOf(offer).getNextStartedActivity().getComponent().getClassName());
		assertEquals(taken, new servImpl().ticketService().getCurrentTrip().toBlocking().single().tripId);
		// The taken trip's id is also kept under tripIdKey.
		assertEquals(taken, (long) jsonBakCntrlImpl.loadJson(hwkKeys.tripIdKey, Long.class).getBody());
	}
}
