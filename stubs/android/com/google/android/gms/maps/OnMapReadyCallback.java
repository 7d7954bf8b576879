// A small stand-in for play-services Maps' OnMapReadyCallback, written for this app's calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
