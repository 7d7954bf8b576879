/*
 * Checks that Cheetap.currentTimeSeconds(true) equals the plain time plus the value saved under
 * hwkKeys.tripMillisKey. Before the save the two agree, and after 120 is saved the server time
 * leads by 120.
 */
package com.syrator.operator;

import com.syrator.operator.dt.models.hwkKeys;
import com.syrator.operator.tBox.jsonBak.jsonBakCntrlImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Trip requests expire on the server's clock: the offset A_M saves moves Cheetap's time. */
@RunWith(RobolectricTestRunner.class)
public class CheetapTest {

	@Test
	public void serverTimeAddsTheSavedOffset() {
		// A delta of 1 allows the clock to cross a second between the two calls.
		assertEquals(Cheetap.currentTimeSeconds(false), Cheetap.currentTimeSeconds(true), 1);
		jsonBakCntrlImpl.saveJson(hwkKeys.tripMillisKey, 120L);
		assertEquals(Cheetap.currentTimeSeconds(false) + 120, Cheetap.currentTimeSeconds(true), 1);
	}
}
