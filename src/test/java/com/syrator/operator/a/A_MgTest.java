package com.syrator.operator.a;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.syrator.operator.R;
import com.syrator.operator.Session;
import com.syrator.operator.dt.models.hwkKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages: date, title and text, the link row only where there is a link; once loaded they are seen and A_M's badge clears. */
@RunWith(RobolectricTestRunner.class)
public class A_MgTest {

	/**
	 * Searches only the RecyclerView's current child views by title. It returns null when no row
	 * with that title is laid out yet, which callers poll on while the list loads.
	 */
	static View row(RecyclerView rv, String title) {
		for (int i = 0; i < rv.getChildCount(); i++)
			if (((TextView) rv.getChildAt(i).findViewById(R.id.li_a_mg_tv_title)).getText().toString().equals(title))
				return rv.getChildAt(i);
		return null;
	}

	@Test
	public void messagesShowTheirLinkWhereThereIsOneAndClearTheBadge() throws Exception {
		Session.signIn("09120000782");
		StandIn.addMessage("اطلاعیه", "متن اطلاعیه");
		StandIn.addMessage("سایت", "متن با لینک", "https://example.com/news");
		// The dashboard must first show a badge for the unseen messages; it is then moved to the
		// background while A_Mg is open.
		ActivityController<A_M> dashboard = Robolectric.buildActivity(A_M.class).setup();
		A_M m = dashboard.get();
		assertTrue(Session.waitFor(() -> m.messagesItem.getBadge() != null));
		dashboard.pause().stop();

		A_Mg g = Robolectric.buildActivity(A_Mg.class).setup().get();
		assertTrue(Session.waitFor(() -> row(g.rv, "سایت") != null && row(g.rv, "اطلاعیه") != null));
		View plain = row(g.rv, "اطلاعیه"), linked = row(g.rv, "سایت");
		assertEquals("متن اطلاعیه", ((TextView) plain.findViewById(R.id.li_a_mg_tv_msg)).getText().toString());
		// The date cell must have the shape of four digits, slash, two digits, slash, two digits.
		assertTrue(((TextView) plain.findViewById(R.id.li_a_mg_tv_date)).getText().toString().matches("\\d{4}/\\d\\d/\\d\\d"));
		assertEquals(View.GONE, plain.findViewById(R.id.li_a_mg_tv_link).getVisibility());
		assertEquals(View.VISIBLE, linked.findViewById(R.id.li_a_mg_tv_link).getVisibility());
		// Tapping the link starts a view intent carrying the message's URL.
		linked.findViewById(R.id.li_a_mg_tv_link).performClick();
		Intent open = shadowOf(g).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("https://example.com/news", open.getDataString());

		// Bringing the dashboard back reloads the count; since A_Mg has loaded the messages, the
		// badge must clear.
		dashboard.restart().resume();
		Session.waitFor(() -> m.messagesItem.getBadge() == null);
		assertNull(m.messagesItem.getBadge());
	}

	@Test
	public void aFailedLoadStopsTheProgress() throws Exception {
		Session.signIn("09120000785");
		Hawk.put(hwkKeys.tokenKey, "expired");
		A_Mg g = Robolectric.buildActivity(A_Mg.class).setup().get();
		assertTrue(Session.waitFor(() -> Session.toast() != null));
		assertEquals(View.GONE, g.pb.getVisibility());
	}
}
