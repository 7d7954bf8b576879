/*
 * Wraps one place suggestion for display: a title, an address line and coordinates in a loc, plus
 * the PlaceResult it came from when it is built from one.
 */
package com.syrator.operator.adp;

import com.syrator.operator.dt.models.PlaceResult;
import com.syrator.operator.dt.models.loc;

public class AddressMdl {
    public String title;
    public String address;
    public loc location = new loc();
    public PlaceResult response = new PlaceResult();

    /**
     * The title comes from the place's nearby text and the address from its name.
     */
    public AddressMdl(PlaceResult mapMdl) {
        response = mapMdl;
        title = mapMdl.getNearby();
        address = mapMdl.getName();
        location.setLatitude(mapMdl.latitude);
        location.setLongitude(mapMdl.longitude);
    }

    public AddressMdl(String title, String address) {
        this.title = title;
        this.address = address;
    }

    public AddressMdl(String title, String address, double lat, double lon) {
        this.title = title;
        this.address = address;
        location.setLatitude(lat);
        location.setLongitude(lon);
    }


    /**
     * Exactly 0 on either axis counts as no location, so (0, 51.4) returns false.
     */
    public boolean hasLocation(){
        return location != null && location.getLatitude() != 0 && location.getLongitude() != 0;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public loc getLocation() {
        return location;
    }

    public PlaceResult getResponse() {
        return response;
    }
}
