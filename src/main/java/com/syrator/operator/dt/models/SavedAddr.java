/*
 * Saved-address row holding coordinates, an address string and a title, exposed through getters.
 */
package com.syrator.operator.dt.models;

import com.syrator.operator.adp.AddressMdl;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class SavedAddr extends BaseModel
{

    /**
     * Backs the auto-increment id column and stays 0 until an insert assigns it, which the adapter
     * treats as not yet saved.
     */
    public int addrId;

    public double lat;
    public double lon;

    public String name;
    public String near;

    public SavedAddr()
    {

    }

    /**
     * Takes coordinates from the AddressMdl's location, which must be non-null, and puts the
     * address into name and the title into near.
     */
    public SavedAddr(AddressMdl am)
    {
        lat=am.getLocation().getLatitude();
        lon=am.getLocation().getLongitude();
        name=am.getAddress();
        near=am.getTitle();
    }

    public int getAddrId()
    {
        return addrId;
    }

    public double getLat()
    {
        return lat;
    }

    public double getLon()
    {
        return lon;
    }

    public String getName()
    {
        return name;
    }

    public String getNear()
    {
        return near;
    }
}
