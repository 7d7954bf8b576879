/*
 * Checks how trip offers reach the driver three ways: the bpServCntrlImpl polling service, GCM
 * pushes into gcmReceiverServImpl, and the socket opened by locCntlImpl. StandIn places trip
 * requests, shift-off notices and passenger messages; the server's pending list, read through
 * servImpl, empties once a notice is acknowledged, and each offer screen shows up in the
 * application's started-activity list. Since several paths can see the same notice, the tests
 * count screens and dialogs to prove each is handled once.
 */
package com.syrator.operator.tBox.bpServ;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.gcm.GcmListenerService;
import com.syrator.operator.Session;
import com.syrator.operator.a.A_C;
import com.syrator.operator.a.A_F;
import com.syrator.operator.a.A_M;
import com.syrator.operator.dt.gcm.gcmReceiverServImpl;
import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.models.ServerNotification;
import com.syrator.operator.dt.models.setStatusBinding;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.syrator.operator.tBox.loc.locCntlImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import standin.StandIn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class bpServCntrlImplTest {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Places a trip request for this driver with fixed passenger and route values and returns its
	 * trip id, which offer screens carry as tId.
	 */
	static long request(String phone) {
		return StandIn.placeTripRequest(phone, "سارا احمدی", "09350000001", 35.70, 51.39, "میدان انقلاب", 35.75, 51.41, "میدان ونک");
	}

	/**
	 * Notices the server still holds for the signed-in driver; an empty list means every one was
	 * acknowledged.
	 */
	static List<ServerNotification> waiting() {
		return new servImpl().notificationService().getNotifications().toBlocking().first();
	}

	/** The next trip request screen started, by anyone, waiting for it; null when none comes. */
	static Intent offer() throws Exception {
		// The wait's result is ignored: when nothing starts, getNextStartedActivity returns null,
		// which the tests use to show a notice was not offered again.
		Session.waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		return shadowOf(app()).getNextStartedActivity();
	}

	/**
	 * Builds the data bundle the way a GCM message carries it, every value as a string, and hands
	 * it to gcmReceiverServImpl through GcmListenerService.deliver.
	 */
	static void push(ServerNotification n) {
		Bundle b = new Bundle();
		b.putString("type", "" + n.type);
		b.putString("id", n.id);
		b.putString("tid", "" + n.tid);
		b.putString("expireTime", "" + n.expireTime);
		GcmListenerService.deliver(app(), gcmReceiverServImpl.class, "gcm", b);
	}

	@Test
	public void pollAndPushHandleEachNoticeOnceAndAcknowledgeIt() throws Exception {
		String phone = "09120000501";
		Session.signIn(phone);
		Robolectric.buildActivity(A_M.class).setup();
		long first = request(phone);
		ServerNotification notice = waiting().get(0);
		Intent poll = null;
		// Drains the started-service list after A_M's setup, keeping the bpServCntrlImpl Intent so
		// the service can be created with exactly that Intent.
		for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; )
			if (i.getComponent().getClassName().equals(bpServCntrlImpl.class.getName()))
				poll = i;
		Robolectric.buildService(bpServCntrlImpl.class, poll).create();
		// Five seconds of looper time lets the service's poll run and find the first request.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Intent screen = offer();
		assertEquals(A_C.class.getName(), screen.getComponent().getClassName());
		assertEquals(first, screen.getLongExtra("tId", 0));
		assertTrue(Session.waitFor(() -> waiting().isEmpty()));
		// Pushing the notice polling already handled must start nothing, so one notice never gives
		// two screens.
		push(notice);
		assertNull(offer());

		long second = request(phone);
		ServerNotification pushed = waiting().get(0);
		// The same push twice must still give one offer screen.
		push(pushed);
		push(pushed);
		screen = offer();
		assertEquals(second, screen.getLongExtra("tId", 0));
		// The screen must also carry an rTime extra above 25, not the default 0.
		assertTrue(screen.getLongExtra("rTime", 0) > 25);
		assertNull(offer());
		assertTrue(Session.waitFor(() -> waiting().isEmpty()));

		// A shift-off after polling must show exactly one dialog with the shift-off text, counted
		// across every dialog shown in the test, so repeated polls cannot show it twice.
		StandIn.placeShiftOff(phone);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Session.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		int shown = 0;
		for (Dialog d : ShadowDialog.getShownDialogs())
			shown += Session.find(d.getWindow().getDecorView(), "شیفت شما به صورت خودکار خاموش شد") != null ? 1 : 0;
		assertEquals(1, shown);
	}

	@Test
	public void theSocketBringsTheRequestAndThePassengersMessage() throws Exception {
		String phone = "09120000502";
		String token = Session.signIn(phone);
		// Status and location permission are set before the request is placed and the service is
		// started.
		new servImpl().statisticsService().setStatus(new setStatusBinding(true)).toBlocking().first();
		shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		long trip = request(phone);
		// locCntlImpl gets the token as an Intent extra; startCommand follows create as Android
		// would.
		Robolectric.buildService(locCntlImpl.class, new Intent(app(), locCntlImpl.class).putExtra(hwkKeys.tokenKey, token)).create().startCommand(0, 1);
		Intent screen = offer();
		assertEquals(A_C.class.getName(), screen.getComponent().getClassName());
		assertEquals(trip, screen.getLongExtra("tId", 0));
		assertTrue(Session.waitFor(() -> waiting().isEmpty()));

		// The passenger message is expected as a status-bar notification with that message as its
		// text and a tap that opens A_F.
		StandIn.placePassengerMessage(trip, 18);
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(Session.waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty()));
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("کِی می رسید؟", shadowOf(n).getContentText().toString());
		assertEquals(A_F.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void pollingStopsWithTheService() throws Exception {
		String phone = "09120000503";
		Session.signIn(phone);
		// The service is created and destroyed before any request exists, so nothing it scheduled
		// should run afterwards.
		Robolectric.buildService(bpServCntrlImpl.class).create().destroy();
		request(phone);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		// waitFor returning false means the list never emptied while it waited, so destroy stopped
		// the polling.
		assertFalse(Session.waitFor(() -> waiting().isEmpty()));
	}
}
