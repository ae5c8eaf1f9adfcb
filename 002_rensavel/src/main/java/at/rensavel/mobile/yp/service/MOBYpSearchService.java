/*
 * Declares the JSON REST endpoints of the company directory under a per-partner base path, in the
 * same shape as the person directory: two search variants, a detail lookup by sid, and two
 * autosuggestion lookups.
 */
package at.rensavel.mobile.yp.service;

import at.rensavel.mobile.model.MOBPaginatingBean;
import at.rensavel.mobile.model.MOBResult;
import at.rensavel.mobile.yp.model.MOBYpRestSearchParameter;

import javax.ws.rs.BeanParam;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path( "/mobile/{partner}/gelbe-seiten" )
public interface MOBYpSearchService
{
	/**
	 * The parameter order differs from the person service but does not matter, since JAX-RS binds
	 * each bean by its annotation, not by position.
	 */
	@GET
	@Produces( MediaType.APPLICATION_JSON )
	@Path( ( "/suche/{ort}/{was}" ) )
	MOBResult searchWithLocationAndQuery( @BeanParam MOBYpRestSearchParameter searchParameter,
	                                      @BeanParam MOBPaginatingBean paginatingBean );

	@GET
	@Produces( MediaType.APPLICATION_JSON )
	@Path( ( "/suche/{was}" ) )
	MOBResult searchWithQuery( @BeanParam MOBYpRestSearchParameter searchParameter,
	                           @BeanParam MOBPaginatingBean paginatingBean );

	/**
	 * crypted is false when the query parameter is absent, so /detail/123 and
	 * /detail/123?crypted=false are handled alike. The sid segment arrives as a string.
	 */
	@GET
	@Path( "/detail/{sid}" )
	@Produces( MediaType.APPLICATION_JSON )
	MOBResult detailYp( @PathParam( "sid" ) String sid,
	                    @DefaultValue( "false" ) @QueryParam( "crypted" ) boolean crypted );

	@GET
	@Path( "/autosuggestion/what" )
	@Produces( MediaType.APPLICATION_JSON )
	MOBResult getYPWhatSuggestions( @QueryParam( "term" ) String term );

	@GET
	@Path( "/autosuggestion/where" )
	@Produces( MediaType.APPLICATION_JSON )
	MOBResult getYPWhereSuggestions( @QueryParam( "term" ) String term );
}
