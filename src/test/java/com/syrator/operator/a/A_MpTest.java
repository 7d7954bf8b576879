/*
 * Robolectric test for the map point picker, using A_TsTest's RealSpinner shadow. It takes a trip,
 * opens A_Ts, clicks the origin row and feeds the resulting intent to A_Mp. It then checks the
 * camera's start point, the search button and the pin tap. Last, it resumes A_Ts to read the
 * address the picker sent back.
 */
package com.syrator.operator.a;

import android.Manifest;
import android.content.Intent;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.syrator.operator.R;
import com.syrator.operator.Session;
import com.syrator.operator.dt.models.TripDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Map point picker: opens at the trip's point, search opens A_A, the pin's point and its address go back to A_Ts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = A_TsTest.RealSpinner.class)
public class A_MpTest {

	@Test
	public void opensAtThePointSearchOpensA_ATheTappedPinGoesBackWithItsAddress() throws Exception {
		TripDetails trip = Session.takeTrip("09120007006");
		// Location permissions are granted before the screens are built.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		ActivityController<A_Ts> settings = Robolectric.buildActivity(A_Ts.class).setup();
		// The origin row's click produces the intent that opens the picker; the settings screen is
		// then stopped until the result comes back.
		settings.get().findViewById(R.id.a_ts_llb_setting_origin).performClick();
		Intent open = shadowOf(settings.get()).getNextStartedActivity();
		settings.pause().stop();

		A_Mp picker = Robolectric.buildActivity(A_Mp.class, open).setup().get();
		// The map camera must open on the trip's source point, to within 1e-9 degrees.
		LatLng at = ((SupportMapFragment) picker.getSupportFragmentManager().findFragmentById(R.id.a_mp_mp_fr)).getMap().getCameraPosition().target;
		assertEquals(trip.srcLat, at.latitude, 1e-9);
		assertEquals(trip.srcLon, at.longitude, 1e-9);

		picker.findViewById(R.id.a_mp_llb_search).performClick();
		assertEquals(A_A.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
		A_TsTest.idle(10);
		picker.findViewById(R.id.a_mp_iv_map_pin).performClick();
		assertTrue(Session.waitFor(picker::isFinishing));
		settings.restart().resume();
		assertEquals("خیابان آزادی، نزدیک میدان آزادی", Session.text(settings.get(), R.id.a_ts_tb_setting_origin_selected));
		assertTrue(settings.get().originSelected);
	}
}
