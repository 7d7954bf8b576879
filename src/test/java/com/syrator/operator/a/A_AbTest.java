/*
 * Opens the about screen with no extras, checks its title and version text, then checks that the
 * toolbar's right button finishes it.
 */
package com.syrator.operator.a;

import android.widget.TextView;

import com.syrator.operator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** About: the title and the app's version; the back button closes it. */
@RunWith(RobolectricTestRunner.class)
public class A_AbTest {

	@Test
	public void showsTitleAndVersion() {
		A_Ab a = Robolectric.buildActivity(A_Ab.class).setup().get();
		assertEquals("درباره تاکسینو", ((TextView) a.findViewById(R.id.t_tv_t)).getText().toString());
		assertEquals("نسخه : 1.31", ((TextView) a.findViewById(R.id.a_ab_tv_version)).getText().toString());
		// The right toolbar button acts as back here.
		a.findViewById(R.id.t_ib_right).performClick();
		assertTrue(a.isFinishing());
	}
}
