/*
 * Checks flatEarthDist.distance in metres for one degree of latitude, a short north step, a
 * zero-length pair, and the two-argument form given nulls, which returns 0.
 */
package com.syrator.operator.tBox.map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class flatEarthDistTest {

    @Test
    public void degreesBecomeMetres() {
        // One degree of latitude at the equator, and about 1.1 km across a Tehran street grid.
        assertEquals(110579.26, flatEarthDist.distance(0, 0, 1, 0), 0.01);
        assertEquals(1110, flatEarthDist.distance(35.70, 51.40, 35.71, 51.40), 5);
        assertEquals(0, flatEarthDist.distance(35.7, 51.4, 35.7, 51.4), 0);
        assertEquals(0, flatEarthDist.distance(null, null), 0);
    }
}
