/*
 * Enum of four contact kinds; toString returns the stored label, which here equals each constant's
 * name.
 */
package at.rensavel.model.ui.type;

public enum ContactType {
    PHONE("PHONE"), FAX("FAX"), EMAIL("EMAIL"), WEBSITE("WEBSITE");

    private final String name;

    private ContactType(String s) {
        name = s;
    }

    public String toString() {
        return this.name;
    }
}
