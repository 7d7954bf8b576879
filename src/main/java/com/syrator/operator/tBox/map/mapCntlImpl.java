/*
 * Wraps a Google Maps instance taken from a map fragment. The constructor stores the context,
 * requires a location permission and configures the map; callers then move the camera, show a
 * single rotated car marker and toggle gestures. The context must be set first because both the
 * permission check and setupMap read it through getContext.
 */
package com.syrator.operator.tBox.map;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.syrator.operator.R;
import com.syrator.operator.dt.models.loc;
import com.syrator.operator.tBox.eHandler.csException;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class mapCntlImpl implements ImapCntl {
    private GoogleMap map;
    /**
     * The one marker this controller shows; showMarker replaces it.
     */
    private Marker marker;
    private Context context;

    public mapCntlImpl(@NonNull SupportMapFragment frgMap, @NonNull Context activity) throws Exception {
        this.context = activity;
        this.map = frgMap.getMap();
        checkPermissions();
        setupMap();
    }

    public void checkPermissions() throws Exception {
        // Throws only when neither fine nor coarse location is granted, so either one is enough to
        // construct the controller.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new csException("error in receive map data");
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void animateToLocation(loc location) {
        getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(location.toLatLng(), 14));
    }

    public void animateToLocationZoom(loc location, int zoom) {
        getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(location.toLatLng(), zoom));
    }

    public void setMap(GoogleMap map) {
        this.map = map;
    }

    public Marker showMarker(loc location) {
        // Removing the previous marker first keeps at most one marker from this controller on the
        // map.
        if (marker != null) {
            marker.remove();
        }
        marker = getMap().addMarker(new MarkerOptions().position(location.toLatLng())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_car)));
        // A centered anchor makes the icon rotate around the location point by the heading.
        marker.setAnchor(0.5f, 0.5f);
        marker.setRotation(location.getHeading());


        // Uses the same zoom 14 as animateToLocation.
        getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(location.toLatLng(), 14));

        return marker;
    }

    public void setupMap() throws Exception {
        this.map.setPadding(0, 0, 0, 0);

        // Unlike checkPermissions, this enables the my-location layer only when both fine and
        // coarse are granted.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.map.setMyLocationEnabled(true);
        }
        this.map.getUiSettings().setMyLocationButtonEnabled(false);
        this.map.getUiSettings().setRotateGesturesEnabled(false);
        this.map.setTrafficEnabled(true);
        this.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Initial camera target at zoom 14, set before any location is shown.
        this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(36.288007,59.615663), 14));
    }

    public Context getContext() {
        return context;
    }

    public GoogleMap getMap() {
        return map;
    }

    public void disableGestures() {
        // Turns off every gesture at once; enableGestures turns them all back on, including the
        // rotation that setupMap disabled.
        getMap().getUiSettings().setAllGesturesEnabled(false);
    }

    public void enableGestures() {
        getMap().getUiSettings().setAllGesturesEnabled(true);
    }
}
