/*
 * Checks TripDetails.isSameAs by taking a fresh base trip from trip() and changing one field at a
 * time, and checks that amounts never set read as zero.
 */
package com.syrator.operator.dt.models;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TripDetailsTest {

    @Test
    public void sameRouteIsSameTrip() {
        TripDetails a = trip();
        TripDetails b = trip();
        b.tripId = 2;
        b.srcAddress = "another text";
        // tripId and srcAddress differ yet the trips still match, so isSameAs leaves them out;
        // dest2Lon, isSweep and delay each break the match.
        assertTrue(a.isSameAs(b));
        b.dest2Lon = 51.5;
        assertFalse(a.isSameAs(b));
        b = trip();
        b.isSweep = true;
        assertFalse(a.isSameAs(b));
        b = trip();
        b.delay = 10;
        assertFalse(a.isSameAs(b));
    }

    @Test
    public void missingAmountsAndCreditReadAsZero() {
        TripDetails t = trip();
        // No amounts are set on this trip, yet the getters give "0" or 0 rather than failing; a
        // fresh profile's credit does the same.
        assertEquals("0", t.getTotalValWhole());
        assertEquals("0", t.getDiscountValWhole());
        assertEquals(0, t.getPayableValLong());
        assertEquals("0", new profile().getDriverCreditWhole());
    }

    /**
     * Base trip: id 1 with source and first destination set, every other field left at its
     * default.
     */
    private static TripDetails trip() {
        TripDetails t = new TripDetails();
        t.tripId = 1;
        t.srcLat = 35.70;
        t.srcLon = 51.40;
        t.dest1Lat = 35.75;
        t.dest1Lon = 51.42;
        return t;
    }
}
