/*
 * Flattens one news message from the mobile model into public fields: title and description in
 * long and short forms, link, main flag, date, and an attached image wrapped as a Photo.
 */
package at.rensavel.model.ui.detail;

import at.rensavel.mobile.yp.model.MOBTellAustriaMessage;

import java.util.Date;

public class NewsItem {
    public String title;
    public String description;
    public String shortDescription;
    public String shortTitle;
    public String link;
    public Photo image;
    public Boolean main;
    public Date date;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getLink() {
        return link;
    }

    public Photo getImage() {
        return image;
    }

    public Boolean getMain() {
        return main;
    }

    public Date getDate() {
        return date;
    }

    public NewsItem(MOBTellAustriaMessage mobTellAustriaMessage) {
        title = mobTellAustriaMessage.getTitle();
        description = mobTellAustriaMessage.getDescription();
        shortDescription = mobTellAustriaMessage.getShortDescription();
        shortTitle = mobTellAustriaMessage.getShortTitle();
        link = mobTellAustriaMessage.getLink();
        // The Photo is built even when the message has no image, because Photo's constructor
        // accepts null and leaves its fields at their defaults. This field is therefore never null
        // here, unlike Offer's image.
        image = new Photo(mobTellAustriaMessage.getImage());
        main = mobTellAustriaMessage.isMain();
        date = mobTellAustriaMessage.getDate();
    }
}
