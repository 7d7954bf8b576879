/*
 * Puts a token the StandIn server does not accept into Hawk, along with a status, builds A_St and
 * waits until the application's started-activity list shows A_Un. That same Intent then builds
 * A_Un, whose login button is expected to clear both keys, start A_L and finish.
 */
package com.syrator.operator.a;

import android.content.Intent;
import android.os.Looper;

import com.orhanobut.hawk.Hawk;
import com.syrator.operator.R;
import com.syrator.operator.dt.models.hwkKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

import static com.syrator.operator.Session.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A session the server no longer knows: its 401 opens A_Un, whose button ends the session and opens A_L. */
@RunWith(RobolectricTestRunner.class)
public class A_UnTest {

	@Test
	public void expiredSessionLeadsBackToLogin() throws Exception {
		StandIn.start();
		Hawk.put(hwkKeys.tokenKey, "expired");
		Hawk.put(hwkKeys.currentStatusKey, "1");
		Robolectric.buildActivity(A_St.class).setup();
		// Peeking on every poll is needed because the 401 comes back some time after setup
		// returns; peek also leaves the Intent in place for the get below.
		assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
				&& A_Un.class.getName().equals(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName())));
		Intent expired = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

		A_Un un = Robolectric.buildActivity(A_Un.class, expired).setup().get();
		un.findViewById(R.id.a_un_go_login).performClick();
		// Runs what the click posted to the main looper before the Hawk keys and the next activity
		// are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Hawk.contains(hwkKeys.tokenKey));
		assertFalse(Hawk.contains(hwkKeys.currentStatusKey));
		assertEquals(A_L.class.getName(), shadowOf(un).getNextStartedActivity().getComponent().getClassName());
		assertTrue(un.isFinishing());
	}
}
