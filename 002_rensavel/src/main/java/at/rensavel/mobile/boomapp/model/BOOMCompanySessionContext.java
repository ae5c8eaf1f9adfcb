package at.rensavel.mobile.boomapp.model;

import javax.ws.rs.PathParam;

/**
 * Path values of every call on a company of the admin app: partner, session and company id.
 * JAX-RS injects them; a sid that is not an integer fails conversion and yields a 404.
 */
public class BOOMCompanySessionContext {

	@PathParam("partner")
	private String partner;

	@PathParam("sessionId")
	private String sessionId;

	@PathParam("sid")
	private Integer sid;

	public String getPartner() {
		return partner;
	}

	public String getSessionId() {
		return sessionId;
	}

	public Integer getSid() {
		return sid;
	}

}
