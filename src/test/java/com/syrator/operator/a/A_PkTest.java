package com.syrator.operator.a;

import com.syrator.operator.R;
import com.syrator.operator.Session;
import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.dt.models.TripDetails;
import com.syrator.operator.tBox.jsonBak.jsonBakCntrlImpl;
import com.syrator.pick.ChNumPick;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.StandIn;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class A_PkTest {

	@Test
	public void sendsThePickedLineForTheTripOrSaysThereIsNoTrip() throws Exception {
		TripDetails trip = Session.takeTrip("09120000721");
		A_Pk a = Robolectric.buildActivity(A_Pk.class).setup().get();
		ChNumPick pick = (ChNumPick) a.findViewById(R.id.m_pk_pick);
		// The picker's maximum index plus one gives four lines, indexed 0 to 3.
		assertEquals(4, pick.getMaxValue() + 1);
		pick.setValue(2);
		assertEquals("پنج دقیقه دیگر می‌رسم", pick.getContentByCurrValue());
		A_FTest.click(a, R.id.a_pk_tb_send);
		assertTrue(Session.waitFor(a::isFinishing));
		assertEquals("پیام شما با موفقیت ارسال شد", Session.toast());
		assertEquals(Collections.singletonList(20), StandIn.pokes(trip.tripId));

		// Without the cached trip under tripInfoKey, sending only shows the no-trip toast and
		// finishes the screen.
		jsonBakCntrlImpl.removeJson(hwkKeys.tripInfoKey);
		A_Pk b = Robolectric.buildActivity(A_Pk.class).setup().get();
		A_FTest.click(b, R.id.a_pk_tb_send);
		assertEquals("اطلاعات سفر شما در دسترس نیست", Session.toast());
		assertTrue(b.isFinishing());
	}
}
