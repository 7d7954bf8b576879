package com.syrator.operator.a;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.syrator.operator.Session;
import com.syrator.operator.dt.gcm.gcmServImpl;
import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.models.setRes;
import com.syrator.operator.dt.models.setStatusBinding;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.syrator.operator.tBox.jsonBak.jsonBakCntrlImpl;
import com.syrator.operator.tBox.loc.locCntlImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
		// Startup work is asynchronous: the profile header, the message badge and the saved
		// tripMillisKey value all have to arrive before the assertions read them.
		Session.waitFor(() -> m.profile.getName() != null && m.messagesItem.getBadge() != null && Hawk.contains(hwkKeys.tripMillisKey));
		assertEquals("راننده 0061", m.profile.getName().getText());
		assertEquals("09120000061", m.profile.getEmail().getText());
		assertEquals("5.0", m.tvRatingValue.getText().toString());
		assertTrue(m.messagesItem.getBadge().getText().toString().contains("1"));
		// The value saved under tripMillisKey must be within 60 of zero. The test takes this as
		// evidence that the server time was fetched and stored.
		assertTrue(Math.abs(jsonBakCntrlImpl.loadJson(hwkKeys.tripMillisKey, Long.class).getBody()) < 60);
		Intent gcm = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(gcmServImpl.class.getName(), gcm.getComponent().getClassName());
		Robolectric.buildIntentService(gcmServImpl.class, gcm).create().handleIntent();
		Session.waitFor(() -> Hawk.get(hwkKeys.insTokenKey, "").equals(StandIn.pushToken("09120000061")));
		assertEquals(Hawk.get(hwkKeys.insTokenKey, ""), StandIn.pushToken("09120000061"));
		// With no current trip, the dashboard starts no other screen.
		assertNull(shadowOf(m).getNextStartedActivity());

		long trip = StandIn.placeTripRequest("09120000061", "مسافر آزمون", "09350000000", 35.70, 51.34, "الف", 35.75, 51.41, "ب");
		new servImpl().ticketService().acceptTrip(new setRes(trip, true)).toBlocking().first();
		// After a trip is accepted, a freshly built dashboard forwards straight to A_F.
		A_M again = Robolectric.buildActivity(A_M.class).setup().get();
		Session.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
		assertEquals(A_F.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	/** Runs the main looper, its clock moving on (animations), until the view shows the text. */
	static boolean shows(TextView v, String text) throws InterruptedException {
		// Up to 100 rounds, each sleeping 50 ms of real time and advancing the looper clock 100
		// ms. That caps the wait near 5 s real and 10 s of looper time.
		for (int i = 0; i < 100 && !text.equals(v.getText().toString()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// Checks the text once more, so false means the label never changed within the cap.
		return text.equals(v.getText().toString());
	}

	static boolean shiftOn() {
		return new servImpl().statisticsService().getStatus().toBlocking().first();
	}

	@Test
	public void shiftGoesOnAndOffAfterGpsAndNetworkChecksAndIsReloadedOnResume() throws Exception {
		Session.signIn("09120000062");
		Application app = RuntimeEnvironment.getApplication();
		ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		// With GPS off, the switch must raise the GPS dialog instead of turning the shift on.
		// Cancelling it leaves the server status off.
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		ActivityController<A_M> c = Robolectric.buildActivity(A_M.class).setup();
		A_M m = c.get();
		assertTrue(shows(m.tvOnOffStatus, "وضعیت شما غیر فعال می باشد!"));
		Session.waitFor(() -> m.ibSwitch.isEnabled());
		m.ibSwitch.performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertNotNull(Session.find(dialog, "سرویس gps دستگاه غیر فعال است"));
		Session.find(dialog, "انصراف").performClick();
		assertFalse(shiftOn());

		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// Lets the provider change reach the activity before the switch is clicked again.
		shadowOf(Looper.getMainLooper()).idle();
		m.ibSwitch.performClick();
		assertTrue(shows(m.tvOnOffStatus, "وضعیت شما فعال است"));
		assertTrue(shiftOn());
		Intent started;
		// Skips other started services, such as the push-token one, until the location service
		// shows up or the queue is empty.
		do started = shadowOf(app).getNextStartedService(); while (started != null && !started.getComponent().getClassName().equals(locCntlImpl.class.getName()));
		assertNotNull(started);
		while (shadowOf(app).getNextStoppedService() != null);
		m.ibSwitch.performClick();
		assertTrue(shows(m.tvOnOffStatus, "وضعیت شما غیر فعال می باشد!"));
		assertFalse(shiftOn());
		assertEquals(locCntlImpl.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, pause and resume must reload the status and fail into the server
		// error dialog.
		shadowOf(cm).setActiveNetworkInfo(null);
		c.pause().resume();
		dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertNotNull(Session.find(dialog, "خطا در ارتباط با سرور"));
		shadowOf(cm).setActiveNetworkInfo(network);
		// The status is set on only on the server, so the label can turn active only if retry
		// fetches the status again.
		new servImpl().statisticsService().setStatus(new setStatusBinding(true)).toBlocking().first();
		Session.find(dialog, "تلاش مجدد").performClick();
		assertTrue(shows(m.tvOnOffStatus, "وضعیت شما فعال است"));
	}

	@Test
	public void liveStatusChipsShowWhatTheServiceReportsAndBadGpsAlertsAreSpaced() throws Exception {
		String token = Session.signIn("09120000064");
		// The alert time is a static field and survives between tests, so it is reset for alert
		// spacing to start fresh.
		A_M.lastAlertTime = 0;
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		ActivityController<A_M> c = Robolectric.buildActivity(A_M.class).setup();
		A_M m = c.get();
		Session.waitFor(() -> m.ibSwitch.isEnabled());
		m.ibSwitch.performClick();
		assertTrue(shows(m.tvOnOffStatus, "وضعیت شما فعال است"));
		// Runs the location service by hand with the session token; its socket must connect before
		// fixes are simulated.
		locCntlImpl s = Robolectric.buildService(locCntlImpl.class, new Intent().putExtra(hwkKeys.tokenKey, token)).create().startCommand(0, 1).get();
		assertTrue(Session.waitFor(s::isSocketConnected));
		int dialogs = ShadowDialog.getShownDialogs().size();

		// A 12 m fix updates the accuracy and latency labels without raising any dialog.
		gps.simulateLocation(fix(35.70, 12, 1));
		assertTrue(shows(m.tvGpsStatus, "دقت موقعیت یاب : 12m"));
		assertEquals("ارتباط با سرور : 55ms", m.tvWifiStatus.getText().toString());
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

		// A 70 m fix raises the low-accuracy dialog. The 90 m fix that follows 5 s later must not
		// raise a second one, so the count grows only by one.
		gps.simulateLocation(fix(35.75, 70, 2));
		assertTrue(shows(m.tvGpsStatus, "دقت موقعیت یاب : 70m"));
		assertNotNull(Session.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "سرویس gps دستگاه دقت کافی را ندارد"));
		gps.simulateLocation(fix(35.80, 90, 3));
		assertTrue(shows(m.tvGpsStatus, "دقت موقعیت یاب : 90m"));
		assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());

		// After destroy the text is cleared and a second of looper time passes. It must stay
		// empty, showing that no updates arrive once the activity is gone.
		c.pause().stop().destroy();
		m.tvGpsStatus.setText("");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("", m.tvGpsStatus.getText().toString());
	}

	/**
	 * Builds a fix at the given latitude, a fixed longitude and the given accuracy, with n spacing
	 * successive fixes. For example, n = 2 gives a wall time 10000 ms ahead and an elapsed time of
	 * 10_000_000_000 ns.
	 */
	static Location fix(double lat, float accuracy, int n) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(51.40);
		l.setAccuracy(accuracy);
		l.setTime(System.currentTimeMillis() + n * 5000);
		l.setElapsedRealtimeNanos(n * 5_000_000_000L);
		return l;
	}
}
