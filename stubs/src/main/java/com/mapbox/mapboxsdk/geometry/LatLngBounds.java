// Stand-in for the Mapbox Android SDK 4.x map (a native renderer that cannot run in a JVM): the
// smallest box around a set of positions.
package com.mapbox.mapboxsdk.geometry;

import java.util.ArrayList;
import java.util.List;

public class LatLngBounds {
    private final double north;
    private final double south;
    private final double east;
    private final double west;

    private LatLngBounds(double north, double south, double east, double west) {
        this.north = north;
        this.south = south;
        this.east = east;
        this.west = west;
    }

    public double getLatitudeSpan() {
        return north - south;
    }

    public double getLongitudeSpan() {
        return east - west;
    }

    public LatLng getSouthWest() {
        return new LatLng(south, west);
    }

    public LatLng getNorthEast() {
        return new LatLng(north, east);
    }

    public static final class Builder {
        private final List<LatLng> positions = new ArrayList<>();

        public Builder include(LatLng position) {
            positions.add(position);
            return this;
        }

        /** Like the SDK, a box needs at least two positions. */
        public LatLngBounds build() {
            if (positions.size() < 2) {
                throw new IllegalStateException("Cannot create a LatLngBounds from " + positions.size() + " items");
            }
            double north = -90, south = 90, east = -180, west = 180;
            for (LatLng p : positions) {
                north = Math.max(north, p.getLatitude());
                south = Math.min(south, p.getLatitude());
                east = Math.max(east, p.getLongitude());
                west = Math.min(west, p.getLongitude());
            }
            return new LatLngBounds(north, south, east, west);
        }
    }
}
