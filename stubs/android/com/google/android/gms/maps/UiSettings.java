// A small stand-in for play-services Maps' UiSettings, written for this app's calls.
package com.google.android.gms.maps;

public final class UiSettings {
    boolean myLocationButtonEnabled = true, rotateGesturesEnabled = true, scrollGesturesEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    /**
     * The library's version also switches zoom and tilt gestures, which this class does not have.
     */
    public void setAllGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
        scrollGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }
}
