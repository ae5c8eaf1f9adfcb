// Stand-in for the Mapbox Android SDK 4.x map (a native renderer that cannot run in a JVM): keeps
// the markers, the selected marker, the camera (centre and zoom) and the style of one MapView,
// which draws them. No tiles are loaded.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapboxMap {

    public interface OnMarkerClickListener {
        /** True when the click was handled; false lets the map select the marker. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnScrollListener {
        void onScroll();
    }

    public interface InfoWindowAdapter {
        /** The view shown above a selected marker, or null for none. */
        View getInfoWindow(Marker marker);
    }

    private final MapView mapView;
    final List<Marker> markers = new ArrayList<>();
    Marker selectedMarker;
    /** The info window of the selected marker, made by the adapter when the marker was selected. */
    View infoWindow;
    LatLng target = new LatLng(0, 0);
    double zoom = 0;
    private String styleUrl = "mapbox://styles/mapbox/streets-v9";
    private boolean myLocationEnabled;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;
    private OnScrollListener onScrollListener;
    private InfoWindowAdapter infoWindowAdapter;

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = options.getMarker();
        marker.setOnChange(new Runnable() {
            @Override
            public void run() {
                mapView.showAnnotations();
            }
        });
        markers.add(marker);
        mapView.showAnnotations();
        return marker;
    }

    public void removeAnnotations() {
        for (Marker marker : markers) {
            marker.setOnChange(null);
        }
        markers.clear();
        selectedMarker = null;
        infoWindow = null;
        mapView.showAnnotations();
    }

    /** Selects a marker of this map (the one before is deselected) and opens its info window. */
    public void selectMarker(Marker marker) {
        if (marker != null && markers.contains(marker)) {
            selectedMarker = marker;
            infoWindow = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
            mapView.showAnnotations();
        }
    }

    public void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter) {
        this.infoWindowAdapter = infoWindowAdapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    public String getStyleUrl() {
        return styleUrl;
    }

    public void setStyle(String styleUrl) {
        this.styleUrl = styleUrl;
        mapView.showAnnotations();
    }

    /** Moves the camera at once; a box waits for the view to have a size. */
    public void animateCamera(CameraUpdate update) {
        mapView.moveCamera(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    /** The newest last known device position, or null while my-location is off or unknown. */
    public Location getMyLocation() {
        if (!myLocationEnabled) {
            return null;
        }
        LocationManager lm = (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : lm.getProviders(true)) {
            try {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException e) {
                // no permission for this provider
            }
        }
        return newest;
    }

    /** A tap on a marker: the listener may handle it, else the marker is selected. */
    void onMarkerTap(Marker marker) {
        if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
            selectMarker(marker);
        }
    }

    /** A tap beside the markers: closes the info window, then tells the listener. */
    void onMapTap(LatLng point) {
        selectedMarker = null;
        infoWindow = null;
        mapView.showAnnotations();
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    void onUserScroll() {
        if (onScrollListener != null) {
            onScrollListener.onScroll();
        }
    }
}
