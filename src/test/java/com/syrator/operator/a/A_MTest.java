package com.syrator.operator.a;

import android.content.Intent;

import com.orhanobut.hawk.Hawk;
import com.syrator.operator.Session;
import com.syrator.operator.dt.gcm.gcmServImpl;
import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.models.setRes;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.syrator.operator.tBox.jsonBak.jsonBakCntrlImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard after log-in: profile, badge, server time, push token, current trip; the shift switch; live status. */
@RunWith(RobolectricTestRunner.class)
public class A_MTest {

	@Test
	public void dashboardOpensWithProfileBadgeTimeTokenAndCurrentTrip() throws Exception {
		Session.signIn("09120000061");
		StandIn.addMessage("خوش آمدید", "پیام آزمایشی");
		A_M m = Robolectric.buildActivity(A_M.class).setup().get();
		Session.waitFor(() -> m.profile.getName() != null && m.messagesItem.getBadge() != null && Hawk.contains(hwkKeys.tripMillisKey));
		assertEquals("راننده 0061", m.profile.getName().getText());
		assertEquals("09120000061", m.profile.getEmail().getText());
		assertEquals("5.0", m.tvRatingValue.getText().toString());
		assertTrue(m.messagesItem.getBadge().getText().toString().contains("1"));
		assertTrue(Math.abs(jsonBakCntrlImpl.loadJson(hwkKeys.tripMillisKey, Long.class).getBody()) < 60);
		Intent gcm = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(gcmServImpl.class.getName(), gcm.getComponent().getClassName());
		Robolectric.buildIntentService(gcmServImpl.class, gcm).create().handleIntent();
		Session.waitFor(() -> Hawk.get(hwkKeys.insTokenKey, "").equals(StandIn.pushToken("09120000061")));
		assertEquals(Hawk.get(hwkKeys.insTokenKey, ""), StandIn.pushToken("09120000061"));
		assertNull(shadowOf(m).getNextStartedActivity());

		long trip = StandIn.placeTripRequest("09120000061", "مسافر آزمون", "09350000000", 35.70, 51.34, "الف", 35.75, 51.41, "ب");
		new servImpl().ticketService().acceptTrip(new setRes(trip, true)).toBlocking().first();
		A_M again = Robolectric.buildActivity(A_M.class).setup().get();
		Session.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
		assertEquals(A_F.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
