// Stand-in for the Mapbox Android SDK 4.x map (a native renderer that cannot run in a JVM): the
// description of a marker; like the SDK, getMarker() makes a new marker from it each time.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class MarkerOptions {
    private LatLng position;
    private Icon icon;
    private String title;
    private String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(Icon icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public Marker getMarker() {
        if (position == null) {
            throw new IllegalStateException("Invalid MarkerOptions: position is missing");
        }
        return new Marker(position, icon, title, snippet);
    }
}
