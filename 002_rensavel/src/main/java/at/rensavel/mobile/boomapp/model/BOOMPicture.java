/*
 * Describes one picture: an optional number, a language number, a title and description, and three
 * URLs for the full picture and its previews. Every field is set only through its own setter.
 */
package at.rensavel.mobile.boomapp.model;

public class BOOMPicture {

	/**
	 * Boxed, so null can mark a picture that has no number yet, unlike langNo.
	 */
	private Integer pictureNo;
	/**
	 * A primitive that defaults to 0 when never set, so 0 cannot be told apart from missing.
	 */
	private int langNo;
	private String title;
	private String description;
	/**
	 * The full picture, the preview and the big preview each have their own URL. Nothing here
	 * derives one URL from another, so each must be set separately.
	 */
	private String pictureUrl;
	private String picturePreviewUrl;
	private String pictureBigPreviewUrl;

	public BOOMPicture() {
		// do nothing
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public Integer getPictureNo() {
		return pictureNo;
	}

	public void setPictureNo(final Integer pictureNo) {
		this.pictureNo = pictureNo;
	}

	public int getLangNo() {
		return langNo;
	}

	public void setLangNo(final int langNo) {
		this.langNo = langNo;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(final String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getPicturePreviewUrl() {
		return picturePreviewUrl;
	}

	public void setPicturePreviewUrl(final String picturePreviewUrl) {
		this.picturePreviewUrl = picturePreviewUrl;
	}

	public String getPictureBigPreviewUrl() {
		return pictureBigPreviewUrl;
	}

	public void setPictureBigPreviewUrl(final String pictureBigPreviewUrl) {
		this.pictureBigPreviewUrl = pictureBigPreviewUrl;
	}

}
