/*
 * Holds a link's URL and label, copied from the mobile link model; Offer builds one only when its
 * source link exists.
 */
package at.rensavel.model.ui.detail;

import at.rensavel.mobile.model.MOBLink;

public class Link {

    public String url;
    public String label;

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }

    public Link(MOBLink mobLink) {
        url = mobLink.getUrl();
        label = mobLink.getLabel();
    }

}
