/*
 * Round-trips a TripDetails through jsonBakCntrlImpl, which keeps objects in Hawk under a key and
 * wraps results in a response whose getStatus tells whether the step worked. Hawk is built with
 * NoEncryption on a plain Application, so the save, load and remove calls run with no other app
 * start-up.
 */
package com.syrator.operator.tBox.jsonBak;

import android.app.Application;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;
import com.syrator.operator.dt.models.response;
import com.syrator.operator.dt.models.TripDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class jsonBakCntrlImplTest {

    @Test
    public void savesLoadsAndRemoves() {
        // Hawk has to be built before any save or load goes through it.
        Hawk.init(RuntimeEnvironment.getApplication()).setEncryption(new NoEncryption()).build();
        TripDetails trip = new TripDetails();
        trip.tripId = 42;
        trip.srcLat = 35.7;

        assertTrue(jsonBakCntrlImpl.saveJson("trip", trip).getStatus());
        response<TripDetails> loaded = jsonBakCntrlImpl.loadJson("trip", TripDetails.class);
        assertTrue(loaded.getStatus());
        // The loaded fields come back with the values saved: tripId 42 and srcLat 35.7.
        assertEquals(42, loaded.getBody().tripId);
        assertEquals(35.7, loaded.getBody().srcLat, 0);

        jsonBakCntrlImpl.removeJson("trip");
        // After removeJson a load reports failure through getStatus false, not through an
        // exception.
        assertFalse(jsonBakCntrlImpl.loadJson("trip", TripDetails.class).getStatus());
    }
}
