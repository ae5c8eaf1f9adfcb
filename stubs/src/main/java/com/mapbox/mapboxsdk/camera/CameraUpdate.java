// Stand-in for the Mapbox Android SDK 4.x map (a native renderer that cannot run in a JVM): a move
// of the camera to a position, a zoom level or a box.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public final class CameraUpdate {
    /** New centre, or null to keep it (then bounds is set). */
    public final LatLng target;
    /** New zoom level, NaN to keep it. */
    public final double zoom;
    /** Box to fit into the view minus padding (px), or null. */
    public final LatLngBounds bounds;
    public final int padding;

    CameraUpdate(LatLng target, double zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
