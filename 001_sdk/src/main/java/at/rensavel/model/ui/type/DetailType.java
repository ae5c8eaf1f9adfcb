/*
 * Enum of two detail kinds whose toString returns the label stored for each constant.
 */
package at.rensavel.model.ui.type;

public enum DetailType {

    PERSON("PERSON"), COMPANY("COMPANY");

    private final String name;

    private DetailType(String s) {
        name = s;
    }

    public String toString() {
        return this.name;
    }

}
