/*
 * Pins the colour bands of ServiceStatus, whose first constructor argument drives distanceColor
 * and second drives latencyColor, with values on each side of every boundary.
 */
package com.syrator.operator.dt.models;

import com.syrator.operator.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ServiceStatusTest {

    @Test
    public void coloursFollowTheThresholds() {
        // Latency: below 100 green, from 100 orange, red by 200, and a negative latency also red.
        assertEquals(R.color.md_green_100, new ServiceStatus(19, 99).latencyColor());
        assertEquals(R.color.md_orange_100, new ServiceStatus(19, 100).latencyColor());
        assertEquals(R.color.md_red_100, new ServiceStatus(19, 200).latencyColor());
        assertEquals(R.color.md_red_100, new ServiceStatus(19, -1).latencyColor());

        // Distance: 19 green, 20 orange, 30 red, and 0 red as well, so zero is not the green end
        // of the scale.
        assertEquals(R.color.md_green_100, new ServiceStatus(19, 0).distanceColor());
        assertEquals(R.color.md_orange_100, new ServiceStatus(20, 0).distanceColor());
        assertEquals(R.color.md_red_100, new ServiceStatus(30, 0).distanceColor());
        assertEquals(R.color.md_red_100, new ServiceStatus(0, 0).distanceColor());
    }
}
