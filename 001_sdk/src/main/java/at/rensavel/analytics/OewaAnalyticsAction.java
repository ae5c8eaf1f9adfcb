/*
 * Maps each tracked screen or action to the content path that OewaAnalyticsHelper sends as the
 * OEWA content page. Several constants share one path, so the path alone does not tell which
 * action fired.
 */
package at.rensavel.analytics;

enum OewaAnalyticsAction {
    INIT_SCREEN("Service/Verzeichnisse/Branchen/Unternehmensverzeichnisse"),
    WP_GET_DIRECTIONS("Service/Verzeichnisse/Routenplaner"),
    YP_GET_DIRECTIONS("Service/Verzeichnisse/Routenplaner"),
    YP_DETAILS_OPENED("Service/Verzeichnisse/Branchen/Unternehmensverzeichnisse"),
    WP_DETAILS_OPENED("Service/Verzeichnisse/Telefonbuecher"),
    WP_SEARCH("Service/Verzeichnisse/Telefonbuecher"),
    YP_MAP_SEARCH("Service/Verzeichnisse/Branchen/Unternehmensverzeichnisse"),
    HELP("Service/Unternehmenskommunikation/Unternehmenskommunikation"),
    YP_SEARCH("Service/Verzeichnisse/Branchen/Unternehmensverzeichnisse"),
    WP_MAP_SEARCH("Service/Verzeichnisse/Telefonbuecher"),
    TERM_AND_CONDITIONS("Service/Unternehmenskommunikation/Unternehmenskommunikation"),
    /**
     * OewaAnalyticsHelper skips this constant entirely, so its message is never sent.
     */
    UNDEFINED("UNDEFINED"),
    YP_MAP("Service/Verzeichnisse/Branchen/Unternehmensverzeichnisse"),
    WP_MAP("Service/Verzeichnisse/Telefonbuecher"),
    YP_LIST("Service/Verzeichnisse/Branchen/Unternehmensverzeichnisse"),
    WP_LIST("Service/Verzeichnisse/Telefonbuecher");

    /**
     * Set once by the constructor and read only through getOewaMessage.
     */
    private String mOewaMessage;

    OewaAnalyticsAction(String mOewaMessage) {
        this.mOewaMessage = mOewaMessage;
    }

    public String getOewaMessage() {
        return mOewaMessage;
    }

}
