/*
 * Adds a review's public key, taken from the request path, to the inherited session context.
 */
package at.rensavel.mobile.boomapp.model;

import javax.ws.rs.PathParam;

public class BOOMReviewContext extends BOOMCompanySessionContext {

	/**
	 * JAX-RS fills this from the path segment named publicKey. Unlike BOOMReview's int field, it
	 * is boxed and can be null.
	 */
	@PathParam("publicKey")
	private Integer publicKey;

	public Integer getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(Integer publicKey) {
		this.publicKey = publicKey;
	}

}
