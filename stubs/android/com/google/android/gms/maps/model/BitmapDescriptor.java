// A small stand-in for play-services Maps' BitmapDescriptor (an icon given by a drawable resource), written for this app's calls.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
