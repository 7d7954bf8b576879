/*
 * Gives the Robolectric tests shared steps: signing a driver in through the servImpl services
 * against StandIn, taking a trip, running the main looper, and finding text in toasts and dialogs.
 * signIn starts StandIn, requests a code, reads it back with StandIn.lastCode and signs in with
 * it, then stores the token and status in Hawk. takeTrip builds on signIn. The dialog helpers
 * search the latest Robolectric dialog's view tree through find.
 */
package com.syrator.operator;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.models.login;
import com.syrator.operator.dt.models.setLogin;
import com.syrator.operator.dt.models.setRes;
import com.syrator.operator.dt.models.TripDetails;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.syrator.operator.tBox.jsonBak.jsonBakCntrlImpl;
import com.syrator.operator.tBox.sha512.SHA_512;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.StandIn;

import static org.robolectric.Shadows.shadowOf;

/** Tests' shared step: a driver signed in at the server stand-in, the session saved as A_L saves it. */
public class Session {

	public static String signIn(String phone) throws Exception {
		StandIn.start();
		// requestCode takes the key derived from the phone alone, and signIn the key from phone
		// plus code, as SHA_512 derives them.
		new servImpl().userService(true).requestCode(SHA_512.deriveKeyFromId(phone), new setLogin(phone)).toBlocking().first();
		String code = StandIn.lastCode(phone);
		String token = new servImpl().userService(true).signIn(SHA_512.deriveKey(phone, code), new login(phone, code)).toBlocking().first();
		Hawk.put(hwkKeys.tokenKey, token);
		Hawk.put(hwkKeys.currentStatusKey, "1");
		return token;
	}

	/** Runs the main looper until the condition holds (server replies come back on it), at most 10 s. */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// Each round sleeps 50 ms and then idles the main looper, so replies posted meanwhile run
		// before the next check. The last check reports whether the condition ever held once the
		// 200 rounds run out.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return condition.getAsBoolean();
	}

	/** A trip the driver has taken at the stand-in, cached as A_C.onTake caches it. */
	public static TripDetails takeTrip(String phone) throws Exception {
		signIn(phone);
		// Places a request at StandIn for this phone, with a passenger, a source and a
		// destination, and keeps its id for the accept below.
		long id = StandIn.placeTripRequest(phone, "علی رضایی", "09350000011", 35.70, 51.34, "میدان آزادی", 35.75, 51.41, "میدان ونک");
		// setRes(id, true) takes the trip, and the returned TripDetails is then saved whole and by
		// its tripId.
		TripDetails trip = new servImpl().ticketService().acceptTrip(new setRes(id, true)).toBlocking().first();
		jsonBakCntrlImpl.saveJson(hwkKeys.tripInfoKey, trip);
		jsonBakCntrlImpl.saveJson(hwkKeys.tripIdKey, trip.tripId);
		return trip;
	}

	/** The text of the latest ChToast. */
	public static String toast() {
		// Null when no toast was shown; otherwise a latest toast without an R.id.tst_message view
		// throws NullPointerException.
		return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tst_message)).getText().toString();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text view under v that shows the text, or null. */
	public static TextView find(View v, String text) {
		// Depth-first: checks v itself, then each child in order, and returns the first view whose
		// whole text matches exactly.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return (TextView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView t = find(((ViewGroup) v).getChildAt(i), text);
			if (t != null)
				return t;
		}
		return null;
	}

	public static boolean dialogWith(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		// False when no dialog was shown or the latest one is no longer showing.
		return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text) != null;
	}

	/** Presses the button with the label on the latest dialog. */
	public static void choose(String label) {
		// Throws NullPointerException when no dialog exists or no view carries the label.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label).performClick();
	}
}
