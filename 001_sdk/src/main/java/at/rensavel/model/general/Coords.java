package at.rensavel.model.general;

import java.io.Serializable;

/**
 * A position in degrees; part of the Serializable SearchParams.
 */
public class Coords implements Serializable {

    private final Double lat;
    private final Double lon;

    public Coords(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }
}
