package com.syrator.operator.a;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.syrator.operator.R;
import com.syrator.operator.Session;
import com.syrator.operator.adp.AddressMdl;
import com.syrator.operator.dt.models.SavedAddr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Address search: places after the pause, a picked one geocoded, saved and handed to A_Mp; the history's last ten, newest first. */
@RunWith(RobolectricTestRunner.class)
public class A_ATest {

	/**
	 * Reads the camera centre of the map fragment inside A_Mp; the assertions compare it with the
	 * picked place's coordinates.
	 */
	static LatLng camera(A_Mp map) {
		return ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.a_mp_mp_fr)).getMap().getCameraPosition().target;
	}

	@Test
	public void typedPlacePickedGeocodedSavedAndHandedBackHistoryListsTheLastTen() throws Exception {
		Session.takeTrip("09120007007");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		ActivityController<A_Mp> map = Robolectric.buildActivity(A_Mp.class, new Intent(RuntimeEnvironment.getApplication(), A_Mp.class)
				.putExtra("maptype", "mapisdestination").putExtra(A_Mp.TYPE_KEY_EXTRA, A_Mp.typ.dest1.getValue())).setup();
		// The search button starts A_A with an intent that is captured here and reused to build
		// it.
		map.get().findViewById(R.id.a_mp_llb_search).performClick();
		Intent open = shadowOf(map.get()).getNextStartedActivity();
		map.pause().stop();

		A_A search = Robolectric.buildActivity(A_A.class, open).setup().get();
		AutoCompleteTextView box = (AutoCompleteTextView) search.findViewById(R.id.a_a_actv_search);
		box.requestFocus();
		box.setText("پا");
		// Two characters get no suggestions even after 1.5 s of looper time.
		A_TsTest.idle(1500);
		assertEquals(0, box.getAdapter().getCount());
		box.setText("پارک");
		A_TsTest.idle(400);
		// Four characters still show nothing after 400 ms, and the list fills only after another
		// 400 ms, so the lookup waits longer than 400 ms after the last edit.
		assertEquals(0, box.getAdapter().getCount());
		A_TsTest.idle(400);
		assertTrue(Session.waitFor(() -> box.getAdapter().getCount() == 1));
		assertEquals("پارک ملت", ((AddressMdl) box.getAdapter().getItem(0)).getAddress());
		A_TsTest.idle(100);
		if (!box.isPopupShowing())
			box.showDropDown();
		A_TsTest.idle(100);
		// Commits the suggestion at position 0, the only one; A_A then geocodes it and finishes.
		box.onCommitCompletion(new android.view.inputmethod.CompletionInfo(0, 0, null));
		assertTrue(Session.waitFor(search::isFinishing));
		// Restart and resume let A_Mp apply the returned place, after which the camera sits at
		// 35.7797, 51.4224.
		map.restart().resume();
		assertEquals(35.7797, camera(map.get()).latitude, 1e-9);
		assertEquals(51.4224, camera(map.get()).longitude, 1e-9);

		// Ten saved addresses with latitudes 35.71 to 35.80; the tenth, saved last, has 35.70 +
		// 10/100 = 35.80.
		for (int i = 1; i <= 10; i++)
			new SavedAddr(new AddressMdl("نشانی " + i, "مکان " + i, 35.70 + i / 100.0, 51.40)).save();
		A_TsTest.idle(10);
		map.get().findViewById(R.id.a_mp_llb_search).performClick();
		map.pause().stop();
		A_A history = Robolectric.buildActivity(A_A.class, shadowOf(map.get()).getNextStartedActivity()).setup().get();
		RecyclerView rows = (RecyclerView) history.findViewById(R.id.a_a_recyclerview);
		assertEquals(10, rows.getAdapter().getItemCount());
		// The first row holds the tenth address, so the history lists newest first.
		assertEquals("نشانی 10", Session.text(history, R.id.li_a_a_tv_address));
		rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.li_a_a_ll_content).performClick();
		assertTrue(history.isFinishing());
		map.restart().resume();
		// Picking that row moves the camera to its latitude, 35.80.
		assertEquals(35.80, camera(map.get()).latitude, 1e-9);
	}
}
