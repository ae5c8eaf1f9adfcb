/*
 * Describes one format of a video: its quality label, stream URL and thumbnail URL, copied from
 * the mobile video-quality model; VideoGroup creates one for each format.
 */
package at.rensavel.model.ui.detail;

import at.rensavel.mobile.model.MOBVideoQuality;

public class Video {

    public String quality;
    public String url;
    public String thumbnailImageUrl;

    public String getQuality() {
        return quality;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailImageUrl() {
        return thumbnailImageUrl;
    }

    public Video(MOBVideoQuality mobVideoQuality) {
        quality = mobVideoQuality.getQuality();
        url = mobVideoQuality.getUrl();
        thumbnailImageUrl = mobVideoQuality.getThumbnailImageUrl();
    }

}
