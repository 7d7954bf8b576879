/*
 * Approximates the planar distance in meters between two latitude/longitude points. It scales the
 * degree differences by latitude-dependent polynomials and combines them with Pythagoras.
 */
package com.syrator.operator.tBox.map;

import com.syrator.operator.dt.models.loc;

public class flatEarthDist {
    //CalcDistance Between LatLng in flatEarth maps
    private static double longitudeMeters(double latitude){
        return 0.0003121092 * Math.pow(latitude,4)   +
                0.0101182384 * Math.pow(latitude,3)   -
                17.2385140059 * latitude * latitude  +
                5.5485277537 * latitude                +
                111301.967182595;
    }

    /**
     * Both factors use lat1 only, so swapping the points can change the result slightly; at
     * latitude 0, for example, a 0.001 degree longitude gap gives about 111.3.
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double latD = (lat1 - lat2);
        latD = latD * latitudeMeters(lat1);
        double lonD = (lon1 - lon2);
        lonD = lonD * longitudeMeters(lat1);
        return Math.sqrt((latD * latD) + (lonD * lonD));
    }

    public static double distance(loc startPos,loc endPos)
    {
        // A null location on either side yields 0.
        double result = 0;

        if (startPos != null && endPos != null)
        {
            double latD = (startPos.getLatitude() - endPos.getLatitude());
            latD = latD * latitudeMeters(startPos.getLatitude());
            double lonD = (startPos.getLongitude() - endPos.getLongitude());
            lonD = lonD * longitudeMeters(startPos.getLatitude());
            result = Math.sqrt((latD * latD) + (lonD * lonD));
        }
        return result;
    }

    private static double latitudeMeters(double latitude){
        return -0.000000487305676 * Math.pow(latitude,4)   -
                0.0033668574 * Math.pow(latitude,3)   +
                0.4601181791 * latitude * latitude   -
                1.4558127346 * latitude                +
                110579.25662316;
    }
}
