// A small stand-in for play-services Maps' Marker: it keeps what the map draws for it, written for this app's calls.
package com.google.android.gms.maps.model;

public final class Marker {
    private final Runnable onChange;
    private final java.util.List<Marker> owner;
    /**
     * Position and icon are fixed when the marker is made, where the library's Marker lets both
     * change.
     */
    private final LatLng position;
    private final BitmapDescriptor icon;
    private float anchorU = 0.5f, anchorV = 1f, rotation;

    /** Made by GoogleMap.addMarker, which passes its marker list and its redraw. */
    public Marker(MarkerOptions options, java.util.List<Marker> owner, Runnable onChange) {
        this.position = options.position;
        this.icon = options.icon;
        this.owner = owner;
        this.onChange = onChange;
    }

    public void remove() {
        owner.remove(this);
        onChange.run();
    }

    public void setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        onChange.run();
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        onChange.run();
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getRotation() {
        return rotation;
    }
}
