package at.rensavel.mobile.model;

/**
 * Picture with a preview and a large version; userphoto marks a picture sent in by a user.
 */
public class MOBImage {

	private String title;
	private String description;
	private boolean userphoto;
	private String previewUrl;
	private String bigUrl;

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

	public boolean isUserphoto() {
		return userphoto;
	}

	public void setUserphoto(boolean userphoto) {
		this.userphoto = userphoto;
	}

	public String getPreviewUrl() {
		return previewUrl;
	}

	public void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}

	public String getBigUrl() {
		return bigUrl;
	}

	public void setBigUrl(String bigUrl) {
		this.bigUrl = bigUrl;
	}
}
