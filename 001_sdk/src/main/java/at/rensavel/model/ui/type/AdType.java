/*
 * Enum of two ad kinds; toString returns the label given to each constant.
 */
package at.rensavel.model.ui.type;

public enum AdType {
    MOBSPON("MOBSPON"), CATBAN("CATBAN");

    private final String name;

    private AdType(String s) {
        name = s;
    }

    public String toString() {
        return this.name;
    }

}
