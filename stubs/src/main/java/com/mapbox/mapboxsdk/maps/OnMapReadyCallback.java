// Stand-in for the Mapbox Android SDK 4.x map (a native renderer that cannot run in a JVM): told
// when the map can be used.
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}
