// A small stand-in for play-services Maps' SupportMapFragment: a plain view that draws the camera's grid and the markers of its GoogleMap, and pans it by drag; no map tiles. Written for this app's calls.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class SupportMapFragment extends Fragment {
    private MapView view;
    private final GoogleMap map = new GoogleMap(new Runnable() {
        @Override
        public void run() {
            if (view != null) view.invalidate();
        }
    });

    public GoogleMap getMap() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new MapView(inflater.getContext(), map);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
    }

    /** Web Mercator on a 256-pixel tile scaled by density; the camera target sits at the centre of the padded area. */
    static final class MapView extends View {
        private final GoogleMap map;
        private final Paint grid = new Paint();
        private boolean laidOut;
        private float lastX, lastY;

        MapView(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            grid.setColor(Color.rgb(200, 196, 186));
            grid.setStrokeWidth(1f);
        }

        private double worldSize(float zoom) {
            return 256 * getResources().getDisplayMetrics().density * Math.pow(2, zoom);
        }

        private static double[] project(LatLng p, double world) {
            double sin = Math.sin(Math.toRadians(p.latitude));
            return new double[]{(p.longitude + 180) / 360 * world,
                    (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world};
        }

        private float centreX() {
            return (map.padding[0] + getWidth() - map.padding[2]) / 2f;
        }

        private float centreY() {
            return (map.padding[1] + getHeight() - map.padding[3]) / 2f;
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (!laidOut) {
                laidOut = true;
                map.onLoaded();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.rgb(232, 228, 220));
            CameraPosition camera = map.getCameraPosition();
            double world = worldSize(camera.zoom);
            double[] c = project(camera.target, world);
            float step = 64 * getResources().getDisplayMetrics().density;
            float ox = (float) -(c[0] % step) + centreX() % step, oy = (float) -(c[1] % step) + centreY() % step;
            for (float x = ox - step; x < getWidth(); x += step) canvas.drawLine(x, 0, x, getHeight(), grid);
            for (float y = oy - step; y < getHeight(); y += step) canvas.drawLine(0, y, getWidth(), y, grid);
            for (Marker marker : map.markers) {
                // A marker without an icon is not drawn here, where the library shows its default
                // marker.
                if (marker.getIcon() == null) continue;
                Drawable icon = ContextCompat.getDrawable(getContext(), marker.getIcon().resId);
                double[] p = project(marker.getPosition(), world);
                float x = (float) (p[0] - c[0]) + centreX(), y = (float) (p[1] - c[1]) + centreY();
                int w = icon.getIntrinsicWidth(), h = icon.getIntrinsicHeight();
                canvas.save();
                canvas.rotate(marker.getRotation(), x, y);
                icon.setBounds(Math.round(x - w * marker.getAnchorU()), Math.round(y - h * marker.getAnchorV()),
                        Math.round(x - w * marker.getAnchorU()) + w, Math.round(y - h * marker.getAnchorV()) + h);
                icon.draw(canvas);
                canvas.restore();
            }
        }

        /** Dragging moves the camera while the app leaves gestures enabled. */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only dragging is handled; pinch zoom and rotation do nothing here, whatever the
            // settings say.
            if (!map.getUiSettings().isScrollGesturesEnabled()) return false;
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                CameraPosition camera = map.getCameraPosition();
                double world = worldSize(camera.zoom);
                double[] c = project(camera.target, world);
                double x = c[0] - (event.getX() - lastX), y = c[1] - (event.getY() - lastY);
                double lng = x / world * 360 - 180;
                double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
                map.moveCamera(new CameraPosition(new LatLng(lat, lng), camera.zoom));
            }
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }
    }
}
