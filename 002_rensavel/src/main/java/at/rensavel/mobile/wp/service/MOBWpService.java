/*
 * Declares the JSON REST endpoints of the person directory under a per-partner base path: two
 * search variants, a detail lookup by pid, and two autosuggestion lookups for the what and where
 * fields.
 */
package at.rensavel.mobile.wp.service;

import at.rensavel.mobile.model.MOBPaginatingBean;
import at.rensavel.mobile.model.MOBResult;
import at.rensavel.mobile.wp.model.MOBWpRestSearchParameter;

import javax.ws.rs.BeanParam;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path( "/mobile/{partner}/telefonbuch" )
public interface MOBWpService
{
	/**
	 * Chosen when two segments follow /suche, for example /suche/wien/arzt. A single segment such
	 * as /suche/arzt goes to searchWithQuery instead, because each template variable matches one
	 * segment and no slash.
	 */
	@GET
	@Produces( MediaType.APPLICATION_JSON )
	@Path( ( "/suche/{ort}/{was}" ) )
	MOBResult searchWithLocationAndQuery( @BeanParam MOBPaginatingBean paginatingBean,
	                                      @BeanParam MOBWpRestSearchParameter searchParameter );

	@GET
	@Produces( MediaType.APPLICATION_JSON )
	@Path( ( "/suche/{was}" ) )
	MOBResult searchWithQuery( @BeanParam MOBPaginatingBean paginatingBean,
	                           @BeanParam MOBWpRestSearchParameter searchParameter );

	@GET
	@Produces( MediaType.APPLICATION_JSON )
	@Path( ( "/detail/{pid}" ) )
	MOBResult detailWp( @PathParam( "pid" ) String pid );

	@GET
	@Path( "/autosuggestion/what" )
	@Produces( MediaType.APPLICATION_JSON )
	MOBResult getWPWhatSuggestions( @QueryParam( "term" ) String term );

	@GET
	@Path( "/autosuggestion/where" )
	@Produces( MediaType.APPLICATION_JSON )
	MOBResult getWPWhereSuggestions( @QueryParam( "term" ) String term );

}
