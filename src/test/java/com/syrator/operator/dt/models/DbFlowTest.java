/*
 * Saves DBFlow rows of SavedAddr and SavedLoc under Robolectric and reads them back with Select
 * queries, checking exists after save and delete, that fields come back as saved, and a time
 * filter that keeps only recent SavedLoc rows.
 */
package com.syrator.operator.dt.models;

import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DbFlowTest {

	@Test
	public void rowsAreStoredAndReadBack() {
		SavedAddr addr = new SavedAddr();
		addr.lat = 35.7;
		addr.name = "Vali Asr";
		addr.near = "Park";
		assertFalse(addr.exists());
		addr.save();
		assertTrue(addr.exists());
		// orderBy with false sorts idColumn descending, newest first; only one address was saved,
		// so exactly one row comes back.
		List<SavedAddr> addrs = new Select().from(SavedAddr.class).orderBy(SavedAddr_Table.idColumn, false).limit(10).queryList();
		assertEquals(1, addrs.size());
		assertEquals("Park", addrs.get(0).getNear());
		assertEquals(35.7, addrs.get(0).getLat(), 0);

		long now = System.currentTimeMillis() / 1000;
		SavedLoc old = new SavedLoc();
		// Three hours back is 10800 s old, not greater than now minus 7200, so this row falls
		// outside the two-hour window while recent, at now, is inside it.
		old.time = now - 3 * 3600;
		old.save();
		SavedLoc recent = new SavedLoc();
		recent.time = now;
		recent.acc = 12.5f;
		recent.save();
		List<SavedLoc> locs = new Select()
				.from(SavedLoc.class)
				.where(SavedLoc_Table.timeColumn.greaterThan(now - 7200))
				.limit(300)
				.queryList();
		assertEquals(1, locs.size());
		// Matching locId shows the filtered row is recent and not old.
		assertEquals(recent.locId, locs.get(0).locId);
		assertEquals(12.5f, locs.get(0).acc, 0);

		// Deleting recent leaves old in place, so delete acts on that one row only.
		recent.delete();
		assertFalse(recent.exists());
		assertTrue(old.exists());
	}
}
