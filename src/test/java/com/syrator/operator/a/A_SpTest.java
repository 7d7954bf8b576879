/*
 * Robolectric test for app start. It resolves the package's launch intent to A_Sp and advances the
 * main looper past the splash delay. It then checks that A_L is started and the splash finishes.
 * With a saved status in Hawk, A_L forwards to A_M.
 */
package com.syrator.operator.a;

import android.content.Intent;
import android.os.Looper;

import com.orhanobut.hawk.Hawk;
import com.syrator.operator.dt.models.hwkKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the launcher's splash hands over to A_L after its delay; a saved session goes on to A_M. */
@RunWith(RobolectricTestRunner.class)
public class A_SpTest {

	@Test
	public void splashHandsOverToLoginThenSavedSessionToDashboard() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.syrator.operator");
		assertEquals(A_Sp.class.getName(), launch.getComponent().getClassName());
		A_Sp splash = Robolectric.buildActivity(A_Sp.class, launch).setup().get();
		// Advancing the looper clock 1600 ms lets the splash's delayed hand-over run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(A_L.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// With currentStatusKey saved as "1", creating A_L alone is enough for it to start A_M and
		// finish.
		Hawk.put(hwkKeys.currentStatusKey, "1");
		A_L login = Robolectric.buildActivity(A_L.class, next).create().get();
		assertEquals(A_M.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}
}
