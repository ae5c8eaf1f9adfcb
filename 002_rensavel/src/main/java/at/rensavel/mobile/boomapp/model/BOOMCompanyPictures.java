/*
 * Groups a company's pictures into three separate lists, plus two integer version numbers.
 */
package at.rensavel.mobile.boomapp.model;

import java.util.ArrayList;
import java.util.List;

public class BOOMCompanyPictures {

	/**
	 * Both version numbers default to 0 and change only through their setters. No list change
	 * updates them.
	 */
	private int pictureVersionNo;
	private int userPhotoVersionNo;
	/**
	 * The three lists are final, start empty and have no setters. Callers fill them through the
	 * getters, so the same list instances are shared with whoever reads them.
	 */
	private final List<BOOMPicture> yextPictures = new ArrayList<>();
	private final List<BOOMPicture> pictures = new ArrayList<>();
	private final List<BOOMPicture> userPhotos = new ArrayList<>();

	public BOOMCompanyPictures() {
	}

	public int getPictureVersionNo() {
		return pictureVersionNo;
	}

	public void setPictureVersionNo(final int pictureVersionNo) {
		this.pictureVersionNo = pictureVersionNo;
	}

	public int getUserPhotoVersionNo() {
		return userPhotoVersionNo;
	}

	public void setUserPhotoVersionNo(final int userPhotoVersionNo) {
		this.userPhotoVersionNo = userPhotoVersionNo;
	}

	/**
	 * @return pictures
	 */
	public List<BOOMPicture> getPictures() {
		return pictures;
	}
	
	/**
	 * @return yext pictures
	 */
	public List<BOOMPicture> getYextPictures() {
		return yextPictures;
	}

	/**
	 * @return userPhotos
	 */
	public List<BOOMPicture> getUserPhotos() {
		return userPhotos;
	}

}
