// Stand-in for the Mapbox Android SDK 4.x map (a native renderer that cannot run in a JVM): a
// plain FrameLayout that shows each marker's icon at its place (Web Mercator around the camera),
// the info window of the selected marker above it, and turns taps and drags into marker clicks,
// map clicks and scrolls. getMapAsync answers on the main thread once the view is attached, as the
// SDK answers a new MapView only after its map has loaded.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public class MapView extends FrameLayout {

    private static final double TILE_SIZE = 512;
    private static final double MAX_ZOOM = 20;

    private final MapboxMap map = new MapboxMap(this);
    private CameraUpdate pendingUpdate;
    private float downX, downY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("mapbox_zoom")) {
            map.target = new LatLng(savedInstanceState.getDouble("mapbox_lat"), savedInstanceState.getDouble("mapbox_lon"));
            map.zoom = savedInstanceState.getDouble("mapbox_zoom");
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble("mapbox_lat", map.target.getLatitude());
        outState.putDouble("mapbox_lon", map.target.getLongitude());
        outState.putDouble("mapbox_zoom", map.zoom);
    }

    public void onResume() {
        // nothing renders in the background, so there is nothing to resume
    }

    public void onPause() {
        // nothing renders in the background, so there is nothing to pause
    }

    public void onLowMemory() {
        // no tile cache to trim
    }

    public void onDestroy() {
        map.removeAnnotations();
    }

    void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            int width = getWidth() - 2 * update.padding, height = getHeight() - 2 * update.padding;
            if (getWidth() == 0 || getHeight() == 0) {
                pendingUpdate = update; // fitted once the view has a size
                return;
            }
            LatLngBounds b = update.bounds;
            double x0 = x(b.getSouthWest().getLongitude(), 0), x1 = x(b.getNorthEast().getLongitude(), 0);
            double y0 = y(b.getSouthWest().getLatitude(), 0), y1 = y(b.getNorthEast().getLatitude(), 0);
            double scale = Math.min(Math.max(1, width) / Math.max(1e-9, x1 - x0), Math.max(1, height) / Math.max(1e-9, y0 - y1));
            map.zoom = Math.min(MAX_ZOOM, Math.max(0, Math.log(scale) / Math.log(2)));
            map.target = new LatLng(lat((y0 + y1) / 2, 0), lon((x0 + x1) / 2, 0));
        } else {
            if (update.target != null) {
                map.target = update.target;
            }
            if (!Double.isNaN(update.zoom)) {
                map.zoom = update.zoom;
            }
        }
        pendingUpdate = null;
        requestLayout();
    }

    /** Rebuilds the marker views and the info window from the map's state. */
    void showAnnotations() {
        removeAllViews();
        for (final Marker marker : map.markers) {
            ImageView pin = new ImageView(getContext());
            if (marker.getIcon() != null) {
                pin.setImageBitmap(marker.getIcon().getBitmap());
            }
            pin.setContentDescription(marker.getTitle());
            pin.setTag(marker);
            pin.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    map.onMarkerTap(marker);
                }
            });
            addView(pin, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        if (map.infoWindow != null) {
            addView(map.infoWindow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pendingUpdate != null && w > 0 && h > 0) {
            final CameraUpdate update = pendingUpdate;
            post(new Runnable() {
                @Override
                public void run() {
                    moveCamera(update);
                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int pinTop = 0, pinCentre = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == map.infoWindow) {
                continue;
            }
            Marker marker = (Marker) child.getTag();
            // the icon stands on its position: bottom centre
            int px = (int) Math.round(screenX(marker.getPosition())), py = (int) Math.round(screenY(marker.getPosition()));
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            child.layout(px - w / 2, py - h, px - w / 2 + w, py);
            if (marker == map.selectedMarker) {
                pinTop = py - h;
                pinCentre = px;
            }
        }
        if (map.infoWindow != null) {
            int w = map.infoWindow.getMeasuredWidth(), h = map.infoWindow.getMeasuredHeight();
            map.infoWindow.layout(pinCentre - w / 2, pinTop - h, pinCentre - w / 2 + w, pinTop);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX, dy = event.getY() - downY;
                if (dragging || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    dragging = true;
                    // the map follows the finger: the centre moves the other way
                    double cx = x(map.target.getLongitude(), map.zoom) - dx, cy = y(map.target.getLatitude(), map.zoom) - dy;
                    map.target = new LatLng(lat(cy, map.zoom), lon(cx, map.zoom));
                    downX = event.getX();
                    downY = event.getY();
                    requestLayout();
                    map.onUserScroll();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    double wx = x(map.target.getLongitude(), map.zoom) + event.getX() - getWidth() / 2.0;
                    double wy = y(map.target.getLatitude(), map.zoom) + event.getY() - getHeight() / 2.0;
                    map.onMapTap(new LatLng(lat(wy, map.zoom), lon(wx, map.zoom)));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private double screenX(LatLng p) {
        return getWidth() / 2.0 + x(p.getLongitude(), map.zoom) - x(map.target.getLongitude(), map.zoom);
    }

    private double screenY(LatLng p) {
        return getHeight() / 2.0 + y(p.getLatitude(), map.zoom) - y(map.target.getLatitude(), map.zoom);
    }

    // Web Mercator: world pixel coordinates at a zoom level, and back
    private static double worldSize(double zoom) {
        return TILE_SIZE * Math.pow(2, zoom);
    }

    private static double x(double lon, double zoom) {
        return (lon + 180) / 360 * worldSize(zoom);
    }

    private static double y(double lat, double zoom) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, lat))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(zoom);
    }

    private static double lon(double x, double zoom) {
        return x / worldSize(zoom) * 360 - 180;
    }

    private static double lat(double y, double zoom) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize(zoom)))));
    }
}
