/*
 * Adds a picture number from the request path to the inherited session context.
 */
package at.rensavel.mobile.boomapp.model;

import javax.ws.rs.PathParam;

public class BOOMPictureContext extends BOOMCompanySessionContext {

	/**
	 * JAX-RS fills this field from the path segment named pictureNo when the class is used as a
	 * request bean.
	 */
	@PathParam("pictureNo")
	private Integer pictureNo;

	public Integer getPictureNo() {
		return pictureNo;
	}

	public void setPictureNo(final Integer pictureNo) {
		this.pictureNo = pictureNo;
	}

}
