/*
 * The two suggestion kinds, for the what and the where input, each printing its lowercase label.
 */
package at.rensavel.model.general;

public enum AsgType {
    WHAT("what"),
    WHERE("where");

    private final String name;

    AsgType(String s) {
        name = s;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
