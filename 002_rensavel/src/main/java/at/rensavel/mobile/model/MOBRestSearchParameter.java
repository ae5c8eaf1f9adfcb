package at.rensavel.mobile.model;

import java.math.BigDecimal;

import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;

/**
 * Search input of a white-pages or yellow-pages search, bound by JAX-RS from the path ({partner}, {ort}, {was})
 * and the query (lat, lon, locKey). location is null on /suche/{was}; the sort type is not part of
 * the request and is set by the service.
 */
public abstract class MOBRestSearchParameter implements MOBSearchWithLocation
{
	@PathParam( "partner" )
	private String partner;

	@PathParam( "was" )
	private String query;

	@PathParam( "ort" )
	private String location;

	@QueryParam( "lat" )
	private BigDecimal latitude;

	@QueryParam( "lon" )
	private BigDecimal longitude;

	@QueryParam( "locKey" )
	private String locKey;

	private MOBSortType sortType;

	public String getPartner()
	{
		return partner;
	}

	public String getQuery()
	{
		return query;
	}

	@Override
	public String getLocation()
	{
		return location;
	}

	@Override
	public BigDecimal getLatitude()
	{
		return latitude;
	}

	@Override
	public BigDecimal getLongitude()
	{
		return longitude;
	}

	@Override
	public String getLocKey()
	{
		return locKey;
	}

	@Override
	public MOBSortType getSortType()
	{
		return sortType;
	}

	@Override
	public void setSortType( MOBSortType sortType )
	{
		this.sortType = sortType;
	}
}
