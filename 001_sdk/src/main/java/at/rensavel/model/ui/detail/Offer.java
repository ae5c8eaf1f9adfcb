/*
 * Converts an offer from the mobile model into a UI object, copying its id and texts and wrapping
 * its link and image in this package's Link and Photo types.
 */
package at.rensavel.model.ui.detail;

import at.rensavel.mobile.model.offer.MOBOffer;

public class Offer {

    public Long id;
    public String title;
    public String text;
    public String description;
    public Link link;
    public Photo image;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getDescription() {
        return description;
    }

    public Link getLink() {
        return link;
    }

    public Photo getImage() {
        return image;
    }

    public Offer(MOBOffer mobOffer) {
        id = mobOffer.getId();
        title = mobOffer.getTitle();
        text = mobOffer.getText();
        description = mobOffer.getDescription();
        // Link and image stay null when the source has none, so callers must null-check both.
        // Photo would accept null, but the check keeps an absent image distinct from an empty
        // Photo.
        link = mobOffer.getLink() != null ? new Link(mobOffer.getLink()) : null;
        image = mobOffer.getImage() != null ? new Photo(mobOffer.getImage()) : null;
    }
}
