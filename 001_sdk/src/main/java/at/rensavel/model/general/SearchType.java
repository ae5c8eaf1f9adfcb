package at.rensavel.model.general;

/**
 * toString returns the lowercase wire value, not the constant name.
 */
public enum SearchType {
    YP("gelbe-seiten"),
    WP("telefonbuch"),
    COMBINED("combined");

    private final String name;

    SearchType(String s) {
        name = s;
    }

    public String toString() {
        return this.name;
    }
}
