package com.syrator.operator.a;

import android.Manifest;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.maps.model.Marker;
import com.syrator.operator.R;
import com.syrator.operator.Session;
import com.syrator.operator.dt.models.loc;
import com.syrator.operator.dt.models.setStatusBinding;
import com.syrator.operator.dt.srv.fac.servImpl;
import com.syrator.operator.tBox.loc.locCntlImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shift status: off with no position at first; after going on and the location service sending a position, refresh shows on, the time and the car there, turned to its heading. */
@RunWith(RobolectricTestRunner.class)
public class A_DlTest {

	@Test
	public void showsShiftStateTimeAndCarAtLastPosition() throws Exception {
		Session.signIn("09120000082");
		// started before the location permission is granted, it has no socket and sends over REST
		ServiceController<locCntlImpl> service = Robolectric.buildService(locCntlImpl.class).create().startCommand(0, 1);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		A_Dl a = Robolectric.buildActivity(A_Dl.class).setup().get();
		TextView state = (TextView) a.findViewById(R.id.a_dl_shif_status), time = (TextView) a.findViewById(R.id.a_dl_last_shif_time);
		// The first load happens on its own after setup.
		assertTrue(Session.waitFor(() -> state.getText().toString().equals("خاموش")));
		assertEquals("-", time.getText().toString());

		new servImpl().statisticsService().setStatus(new setStatusBinding(true)).toBlocking().first();
		// Position 35.7575, 51.4098 with heading 30.
		service.get().sendLocation(new loc(35.7575, 51.4098, 30d));
		ViewFlipper loading = (ViewFlipper) a.findViewById(R.id.a_dl_vf_update);
		assertTrue(Session.waitFor(() -> {
			// Child 0 of the flipper is the idle update button; while another child shows, a
			// refresh is under way and no new click is made.
			if (loading.getDisplayedChild() == 0)
				a.findViewById(R.id.a_dl_tb_update).performClick();
			List<Marker> markers = a.getMapController().getMap().getMarkers();
			// The marker check uses the exact latitude, so a stale or default position keeps the
			// wait going.
			return state.getText().toString().equals("روشن") && markers.size() == 1 && markers.get(0).getPosition().latitude == 35.7575;
		}));
		Marker car = a.getMapController().getMap().getMarkers().get(0);
		assertEquals(51.4098, car.getPosition().longitude, 0);
		// A heading of 30 is expected to turn the marker to 330.
		assertEquals(330f, car.getRotation(), 0);
		assertNotEquals("-", time.getText().toString());
		// Destroys the service started at the top.
		service.destroy();
	}
}
