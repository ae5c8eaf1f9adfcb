/*
 * Holds one picture's title, description, numbers and three URLs, one for the full image and two
 * for previews. Every field is set through a plain setter with no checks.
 */
package at.rensavel.mobile.boomapp.model;

public class BOOMPicture {

    private String title;

    private String description;

    /**
     * A boxed Integer, so it stays null until set. langNo is a primitive and reads 0 when never
     * set.
     */
    private Integer pictureNo;

    private int langNo;

    /**
     * The three URL fields are independent. Nothing here derives a preview URL from pictureUrl, so
     * each one must be set separately.
     */
    private String pictureUrl;

    private String picturePreviewUrl;

    private String pictureBigPreviewUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getPictureNo() {
        return pictureNo;
    }

    public void setPictureNo(Integer pictureNo) {
        this.pictureNo = pictureNo;
    }

    public int getLangNo() {
        return langNo;
    }

    public void setLangNo(int langNo) {
        this.langNo = langNo;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getPicturePreviewUrl() {
        return picturePreviewUrl;
    }

    public void setPicturePreviewUrl(String picturePreviewUrl) {
        this.picturePreviewUrl = picturePreviewUrl;
    }

    public String getPictureBigPreviewUrl() {
        return pictureBigPreviewUrl;
    }

    public void setPictureBigPreviewUrl(String pictureBigPreviewUrl) {
        this.pictureBigPreviewUrl = pictureBigPreviewUrl;
    }
}
