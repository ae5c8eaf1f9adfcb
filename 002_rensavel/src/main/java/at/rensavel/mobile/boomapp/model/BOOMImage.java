package at.rensavel.mobile.boomapp.model;

/**
 * Picture attached to a review.
 */
public class BOOMImage {

	private String previewUrl;
	private String bigUrl;

	public String getPreviewUrl() {
		return previewUrl;
	}

	public void setPreviewUrl(final String previewUrl) {
		this.previewUrl = previewUrl;
	}

	public String getBigUrl() {
		return bigUrl;
	}

	public void setBigUrl(final String bigUrl) {
		this.bigUrl = bigUrl;
	}

}
