package com.syrator.operator.a;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.syrator.operator.R;
import com.syrator.operator.Session;
import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.models.setRes;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.syrator.operator.tBox.loc.locCntlImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandIn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class A_MDrawerTest {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Waits until some activity start is queued, then pops it and idles the main looper so the
	 * click's follow-up work runs. It returns the short class name, or the intent's data string
	 * when the intent names no component, as the dial entry does.
	 */
	static String next(Activity a) throws Exception {
		Session.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent i = shadowOf(a).getNextStartedActivity();
		shadowOf(Looper.getMainLooper()).idle();
		return i.getComponent() == null ? i.getData().toString() : i.getComponent().getShortClassName();
	}

	static A_M open(String phone) throws Exception {
		Session.signIn(phone);
		A_M m = Robolectric.buildActivity(A_M.class).setup().get();
		// With a condition that never holds, this returns only when Session.waitFor stops waiting
		// on its own, giving the dashboard's startup calls time to finish.
		Session.waitFor(() -> false);
		while (shadowOf(m).getNextStartedActivity() != null) ;
		return m;
	}

	@Test
	public void drawerItemsOpenTheirScreensAndExitLogsOutOrCloses() throws Exception {
		A_M m = open("09120000701");
		// Indexed by drawer id; slot 0 is never read by the loop because id 0 opens the exit
		// dialog, tested below. Id 4 expects a tel: URI, which next returns as data because that
		// intent has no component.
		String[] screens = {"", ".a.A_U", ".a.A_St", ".a.A_Mg", "tel:02188776655", ".a.A_Ab", ".a.A_Cr"};
		for (int id = 1; id <= 6; id++) {
			m.drawer.setSelection(id, true);
			assertEquals(screens[id], next(m));
		}

		// The first back press only shows the toast and keeps the activity; the second one
		// finishes it.
		m.onBackPressed();
		assertEquals("برای خروج مجدداً گزینه بازگشت را بفشارید", Session.toast());
		assertFalse(m.isFinishing());
		m.onBackPressed();
		assertTrue(m.isFinishing());

		servImpl api = new servImpl();
		A_M closing = open("09120000702");
		// Turns the shift on server-side first so that choosing to close the app has a status to
		// switch off.
		api.statisticsService().setStatus(new com.syrator.operator.dt.models.setStatusBinding(true)).toBlocking().first();
		closing.drawer.setSelection(0, true);
		Session.choose("بستن برنامه");
		Session.waitFor(() -> !api.statisticsService().getStatus().toBlocking().first());
		assertFalse(api.statisticsService().getStatus().toBlocking().first());
		assertTrue(closing.isFinishing());

		A_M leaving = open("09120000703");
		leaving.drawer.setSelection(0, true);
		Session.choose("خروج از حساب کاربری");
		// Logging out must finish the dashboard, drop the saved token and stop the location
		// service.
		assertTrue(Session.waitFor(() -> leaving.isFinishing()));
		assertFalse(Hawk.contains(hwkKeys.tokenKey));
		assertEquals(locCntlImpl.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void tilesOpenTheMapTheHistoryAndTheCurrentTrip() throws Exception {
		A_M m = open("09120000801");
		m.findViewById(R.id.m_ib_go_map_circle).performClick();
		assertEquals(".a.A_Dl", next(m));
		m.findViewById(R.id.m_ib_go_history_circle).performClick();
		assertEquals(".a.A_H", next(m));

		// With no accepted trip the follow tile shows a toast instead of starting A_F.
		m.findViewById(R.id.m_ib_go_tfollow_circle).performClick();
		Session.waitFor(() -> "سفر فعالی ندارید".equals(Session.toast()));
		assertEquals("سفر فعالی ندارید", Session.toast());

		// Once a trip is placed and accepted, the same tile opens A_F.
		long trip = StandIn.placeTripRequest("09120000801", "سارا احمدی", "09350000001", 35.70, 51.39, "میدان انقلاب", 35.75, 51.41, "میدان ونک");
		new servImpl().ticketService().acceptTrip(new setRes(trip, true)).toBlocking().first();
		m.findViewById(R.id.m_ib_go_tfollow_circle).performClick();
		assertEquals(".a.A_F", next(m));
	}
}
