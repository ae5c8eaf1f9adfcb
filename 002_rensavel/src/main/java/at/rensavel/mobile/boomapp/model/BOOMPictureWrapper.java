/*
 * Pairs a file store number with the picture data it belongs to.
 */
package at.rensavel.mobile.boomapp.model;

public class BOOMPictureWrapper {

	/**
	 * Both fields are null until set. Nothing here checks that the number and the picture match.
	 */
	private Integer filestoreNo;
	private BOOMPicture picture;

	public Integer getFilestoreNo() {
		return filestoreNo;
	}

	public void setFilestoreNo(final Integer filestoreNo) {
		this.filestoreNo = filestoreNo;
	}

	public BOOMPicture getPicture() {
		return picture;
	}

	public void setPicture(final BOOMPicture picture) {
		this.picture = picture;
	}

}
