// Stand-in for the Mapbox Android SDK 4.x map (a native renderer that cannot run in a JVM): a pin
// on the map; a new icon is shown at once when the marker is on a map.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class Marker {
    private final LatLng position;
    private final String title;
    private final String snippet;
    private Icon icon;
    private Runnable onChange;

    Marker(LatLng position, Icon icon, String title, String snippet) {
        this.position = position;
        this.icon = icon;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
        if (onChange != null) {
            onChange.run();
        }
    }

    /** Set by the map that shows this marker, to redraw it when it changes. */
    public void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }
}
