package at.rensavel.model.general.isResult.other;

import at.rensavel.mobile.model.MOBLocationChoice;

/**
 * One of several places that match the searched location. The id is sent back as locKey to
 * search in this place.
 */
public class Location {

    public String id;
    public String label;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public Location(MOBLocationChoice locationChoice) {
        id = locationChoice.getId();
        label = locationChoice.getLabel();
    }
}
