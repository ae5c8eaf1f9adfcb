/*
 * Turns a missing request parameter into a JAX-RS error: throwing it yields a 404 response whose
 * JSON body is an exception-type MOBResult carrying the given text.
 */
package at.rensavel.mobile.model;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

public class MOBMissingParameterException extends WebApplicationException {
	
	/** Dieser Fehlercode bedeutet: Fehlende Parameter */
	public static final int RETURNED_RESPONSE_CODE = 404;
	
	public MOBMissingParameterException(String missingParameter) {
		super (Response.status(RETURNED_RESPONSE_CODE).entity(new MOBResult(missingParameter)).build());
	}
}
