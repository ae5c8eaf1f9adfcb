/*
 * Holds an image's title, description, user-photo flag, and preview and large URLs, copied from
 * the mobile image model.
 */
package at.rensavel.model.ui.detail;

import at.rensavel.mobile.model.MOBImage;

public class Photo {

    public String title;
    public String description;
    public boolean userPhoto;
    public String previewUrl;
    public String bigUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isUserPhoto() {
        return userPhoto;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getBigUrl() {
        return bigUrl;
    }

    public Photo(MOBImage photo) {
        // A null image is allowed and gives a Photo with null strings and userPhoto false;
        // NewsItem relies on this by passing its image without a check.
        if (photo != null) {
            title = photo.getTitle();
            description = photo.getDescription();
            userPhoto = photo.isUserphoto();
            previewUrl = photo.getPreviewUrl();
            bigUrl = photo.getBigUrl();
        }
    }

}
