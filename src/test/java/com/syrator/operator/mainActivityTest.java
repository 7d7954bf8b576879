/*
 * Signs a driver in, then drives mainActivity's buttons and reads results from its text view and
 * Robolectric's toast record. The connect click opens the socket asynchronously, so the sends must
 * wait for it: the polling loop keeps sending until the echoed text appears.
 * ShadowToast.showedToast searches every toast shown in the test, not only the last one.
 */
package com.syrator.operator;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.stream.IntStream;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The socket sample: sending while disconnected is refused; connected, a typed message comes back and the taxi list arrives; disconnect. */
@RunWith(RobolectricTestRunner.class)
public class mainActivityTest {

	@Test
	public void connectsSendsReceivesAndDisconnects() throws Exception {
		Session.signIn("09120000084");
		mainActivity a = Robolectric.buildActivity(mainActivity.class).setup().get();
		a.findViewById(R.id.sample_btn_send).performClick();
		// Send before connect: idling lets the refusal toast be shown before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.showedToast("socket status is disconnected"));

		((EditText) a.findViewById(R.id.sample_editText)).setText("سلام");
		a.findViewById(R.id.sample_btn_connect).performClick();
		TextView received = (TextView) a.findViewById(R.id.sample_text);
		assertTrue(Session.waitFor(() -> {
			// Clicking again on each poll means whichever send happens once the connection is
			// ready is the one echoed back.
			a.findViewById(R.id.sample_btn_send).performClick();
			return received.getText().toString().equals("سلام");
		}));
		assertTrue(ShadowToast.showedToast("received message from message tag"));

		// Ten seconds of looper time lets timers scheduled on the main looper fire, after which a
		// taxiList message is expected.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(Session.waitFor(() -> ShadowToast.showedToast("received message from taxiList tag")));
		// The taxi list is expected to raise a toast holding a number, so any count from 0 to 99
		// passes.
		assertTrue(IntStream.range(0, 100).anyMatch(n -> ShadowToast.showedToast(String.valueOf(n))));

		a.findViewById(R.id.sample_btn_disconnect).performClick();
		assertTrue(Session.waitFor(() -> ShadowToast.showedToast("EVENT_DISCONNECT")));
	}
}
