/*
 * Signs a driver in, builds A_U and waits on its fields, then reads the profile back from
 * jsonBakCntrlImpl under hwkKeys.profileInfoKey. The cached fullName is then edited and saved, and
 * a second A_U must show the edited name as soon as setup returns, so that value can only have
 * come from the cache.
 */
package com.syrator.operator.a;

import android.os.Looper;

import com.mikepenz.iconics.IconicsDrawable;
import com.syrator.operator.Session;
import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.models.profile;
import com.syrator.operator.tBox.jsonBak.jsonBakCntrlImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile: the driver's details from the stand-in, the person icon without a picture, and the cache A_M shares. */
@RunWith(RobolectricTestRunner.class)
public class A_UTest {

	@Test
	public void profileComesFromTheServerThenFromTheSharedCache() throws Exception {
		Session.signIn("09120000785");
		A_U u = Robolectric.buildActivity(A_U.class).setup().get();
		// The mobile field filling in marks the server reply as handled; the other fields are
		// checked only after it.
		assertTrue(Session.waitFor(() -> u.tvMobile.getText().toString().equals("09120000785")));
		// Picasso hands its failure back after a 200 ms batch delay, on the looper clock
		assertTrue(Session.waitFor(() -> {
			// Each poll advances the looper 250 ms, so the queued failure callback can run;
			// without advancing, the paused clock would never reach it.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			return u.ivImage.getDrawable() instanceof IconicsDrawable;
		}));
		assertEquals("راننده 0785", u.tvNameValue.getText().toString());
		// The profile has no phone, email or sex here: phone shows " - " while email and sex stay
		// empty.
		assertEquals(" - ", u.tvPhone.getText().toString());
		assertEquals("", u.tvEmail.getText().toString());
		assertEquals("", u.tvSex.getText().toString());
		profile cached = (profile) jsonBakCntrlImpl.loadJson(hwkKeys.profileInfoKey, profile.class).getBody();
		assertEquals("09120000785", cached.mobile);

		// the next time it opens from the cache at once, whoever filled it (A_M fills the same one)
		cached.fullName = "راننده ذخیره";
		jsonBakCntrlImpl.saveJson(hwkKeys.profileInfoKey, cached);
		A_U again = Robolectric.buildActivity(A_U.class).setup().get();
		// No wait here: the name has to be in place by the time setup returns.
		assertEquals("راننده ذخیره", again.tvNameValue.getText().toString());
	}
}
