package at.rensavel.mobile.boomapp.model;

import javax.ws.rs.PathParam;

public class BOOMProductContext extends BOOMCompanySessionContext {

	/**
	 * JAX-RS injects this from the productNo path segment.
	 */
	@PathParam("productNo")
	private Integer productNo;

	public Integer getProductNo() {
		return productNo;
	}

}
