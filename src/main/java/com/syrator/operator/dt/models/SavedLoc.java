/*
 * Stored location row holding coordinates, accuracy and time, converting to and from loc; locId
 * stays 0 until an insert assigns it.
 */
package com.syrator.operator.dt.models;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class SavedLoc extends BaseModel
{
    public int locId;

    public double lat;
    public double lon;

    public float acc;

    public long time;

    public SavedLoc()
    {

    }

    public SavedLoc(loc loc)
    {
        lat=loc.getLatitude();
        lon=loc.getLongitude();
        acc=loc.getAccuracy();
        time=loc.getTime();
    }

    public loc toLocation() {
        return new loc(lat, lon, acc, time);
    }
}
