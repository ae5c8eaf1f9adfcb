package at.rensavel.mobile.model;

/**
 * One format of a video, e.g. quality HD720, with its address and preview picture.
 */
public class MOBVideoQuality {

	private String quality;
	private String url;
	private String thumbnailImageUrl;

	public String getQuality() {
		return quality;
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumbnailImageUrl() {
		return thumbnailImageUrl;
	}

	public void setThumbnailImageUrl(String thumbnailImageUrl) {
		this.thumbnailImageUrl = thumbnailImageUrl;
	}
}
