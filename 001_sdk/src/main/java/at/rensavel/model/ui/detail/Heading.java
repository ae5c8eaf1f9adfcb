/*
 * Holds a heading's id and name, copied once from the mobile heading model; both fields are final,
 * so they cannot be reassigned after construction.
 */
package at.rensavel.model.ui.detail;

import at.rensavel.mobile.model.MOBHeading;

public class Heading {

    public final String id;
    public final String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Heading(MOBHeading mobHeading) {
        id = mobHeading.getId();
        name = mobHeading.getName();
    }

}
