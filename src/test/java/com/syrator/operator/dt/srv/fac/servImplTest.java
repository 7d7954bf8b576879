/*
 * Runs servImpl's user service against StandIn with a plain Application and a freshly built Hawk:
 * request a code, fail sign-in with a wrong code, fail getProfile with no token, then sign in with
 * the issued code and put the token into Hawk. The last getProfile succeeding shows later calls
 * pick the token up from Hawk.
 */
package com.syrator.operator.dt.srv.fac;

import android.app.Application;

import com.orhanobut.hawk.Hawk;
import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.models.login;
import com.syrator.operator.dt.models.setLogin;
import com.syrator.operator.tBox.eHandler.errorHandlingCntrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.Observable;
import standin.StandIn;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class servImplTest {

	/**
	 * materialize turns the error into the last notification instead of a thrown exception, so its
	 * Throwable can be handed to errorHandlingCntrl; for a call that succeeds it would be null.
	 */
	static Throwable error(Observable<?> call) {
		return call.materialize().toBlocking().last().getThrowable();
	}

	@Test
	public void theIssuedCodeGivesTheTokenLaterCallsCarry() throws Exception {
		StandIn.start();
		Hawk.init(RuntimeEnvironment.getApplication()).build();
		// Deleting the token first makes the getProfile below go out without one, which is what
		// gives the 401.
		Hawk.delete(hwkKeys.tokenKey);
		servImpl api = new servImpl();
		api.userServiceDefault().requestCode("", new setLogin("09121234567")).toBlocking().single();

		assertEquals("کد ورود صحیح نیست", errorHandlingCntrl.getErrorMessage(error(api.userServiceDefault().signIn("", new login("09121234567", "0")))));
		assertEquals(401, errorHandlingCntrl.getHttpStatusCode(error(api.userServiceDefault().getProfile())));

		// StandIn.lastCode returns the code issued by the requestCode above, so that call has to
		// come first.
		String token = api.userServiceDefault().signIn("", new login("09121234567", StandIn.lastCode("09121234567"))).toBlocking().single();
		Hawk.put(hwkKeys.tokenKey, token);
		assertEquals("09121234567", api.userServiceDefault().getProfile().toBlocking().single().mobile);
	}
}
