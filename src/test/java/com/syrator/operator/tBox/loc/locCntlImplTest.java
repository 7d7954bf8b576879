/*
 * Feeds simulated GPS fixes through Robolectric's ShadowLocationManager into the locCntlImpl
 * service and checks what StandIn records per phone. fix stamps each fix 5 s past the previous one
 * in both wall time and elapsed realtime, through the shared counter fixes, so no two fixes look
 * like the same moment; gps grants permission and enables the provider before the service
 * registers. saved counts the SavedLoc rows kept while the server cannot be reached.
 */
package com.syrator.operator.tBox.loc;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.syrator.operator.Session;
import com.syrator.operator.a.A_Un;
import com.syrator.operator.dt.models.SavedLoc;
import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.srv.fac.servImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Arrays;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GPS fixes reach the stand-in; queued in SavedLoc while it is down; the STATE limit; a 401 stops the service. */
@RunWith(RobolectricTestRunner.class)
public class locCntlImplTest {
	static final String PHONE = "09120000063";
	/**
	 * Static and never reset in this class, so fix times keep rising across both tests.
	 */
	static int fixes;

	static void fix(ShadowLocationManager gps, double lat, float accuracy) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(51.40);
		l.setAccuracy(accuracy);
		// Each call adds another 5 s: the third fix is stamped now plus 15 s and 15,000,000,000 ns
		// of elapsed realtime.
		l.setTime(System.currentTimeMillis() + ++fixes * 5000);
		l.setElapsedRealtimeNanos(fixes * 5_000_000_000L);
		gps.simulateLocation(l);
		// Idling delivers the fix to the listener on the main looper before the caller checks
		// anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Location permission granted and GPS on. */
	static ShadowLocationManager gps(Application app) {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		return gps;
	}

	static int saved() {
		return new Select().from(SavedLoc.class).queryList().size();
	}

	@Test
	public void lastKnownFixGoesUpWithTheTokenWhenTheServiceIsCreated() throws Exception {
		String phone = "09120000064";
		String token = Session.signIn(phone);
		Application app = RuntimeEnvironment.getApplication();
		ShadowLocationManager gps = gps(app);
		// This fix exists before the service is created, so it can only reach the server as the
		// last known location read at start.
		fix(gps, 35.72, 20);

		Robolectric.buildService(locCntlImpl.class, new Intent().putExtra(hwkKeys.tokenKey, token)).create().startCommand(0, 1);
		assertTrue(Session.waitFor(() -> StandIn.latitudes(phone).contains(35.72)));
		// No activity started means the token was accepted.
		assertNull(shadowOf(app).peekNextStartedActivity());
	}

	@Test
	public void fixesGoUpQueueWhileServerIsDownObeyStateLimitAndStopOn401() throws Exception {
		String token = Session.signIn(PHONE);
		// With the minimum accuracy at 100, StandIn's record is expected to hold the 80 m fix and
		// not the 150 m one.
		StandIn.setMinimumAccuracy(100);
		Application app = RuntimeEnvironment.getApplication();
		ShadowLocationManager gps = gps(app);
		locCntlImpl s = Robolectric.buildService(locCntlImpl.class, new Intent().putExtra(hwkKeys.tokenKey, token)).create().startCommand(0, 1).get();
		// Fixes are sent only after a STATE broadcast is seen, so none are lost before the service
		// is ready.
		assertTrue(Session.waitFor(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> i.hasExtra("STATE"))));

		fix(gps, 35.70, 150);
		fix(gps, 35.75, 80);
		assertTrue(Session.waitFor(() -> StandIn.latitudes(PHONE).contains(35.75)));
		assertFalse(StandIn.latitudes(PHONE).contains(35.70));

		// With StandIn stopped the socket drops and the next fix is kept as one SavedLoc row; the
		// finally restarts StandIn even if an assertion fails, so the rest of the test has a
		// server.
		StandIn.stop();
		try {
			assertTrue(Session.waitFor(() -> !s.isSocketConnected()));
			fix(gps, 35.80, 20);
			assertTrue(Session.waitFor(() -> saved() == 1));
		} finally {
			StandIn.start();
		}
		fix(gps, 35.85, 20);
		// Once the server is back, a new fix sends the queued one as well and the queue empties.
		assertTrue(Session.waitFor(() -> saved() == 0 && StandIn.latitudes(PHONE).containsAll(Arrays.asList(35.80, 35.85))));

		// Logging out invalidates the token and dropping the socket makes the next fix meet a 401;
		// the service is then expected to start A_Un and stop itself.
		new servImpl().userServiceDefault().logout().toBlocking().first();
		s.disconnectSocket();
		fix(gps, 35.90, 20);
		assertTrue(Session.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
		assertEquals(A_Un.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals(locCntlImpl.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
