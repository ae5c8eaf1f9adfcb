/*
 * Holds one page of company search results with its paging counters and a separate list of
 * advertisements. The three counter setters implement MOBPaginatingResult, and every member just
 * stores or returns a value.
 */
package at.rensavel.mobile.yp.model;

import at.rensavel.mobile.model.MOBPaginatingResult;
import at.rensavel.mobile.model.advertisement.MOBAdvertisement;

import java.util.ArrayList;
import java.util.List;

public class MOBResultYp implements MOBPaginatingResult
{
	private int totalResultsFound;
	private int paginatingIndexStart = 0;
	private int resultsReturned = 0;

	/**
	 * Both lists start empty, so an unfilled result returns empty lists rather than null. The
	 * setters keep the passed reference, so later changes to that list show up here.
	 */
	private List<MOBCompany> companies = new ArrayList<>( 0 );
	private List<MOBAdvertisement> advertisements = new ArrayList<>( 0 );

	public int getTotalResultsFound()
	{
		return totalResultsFound;
	}

	@Override
	public void setTotalResultsFound( int totalResultsFound )
	{
		this.totalResultsFound = totalResultsFound;
	}

	public int getPaginatingIndexStart()
	{
		return paginatingIndexStart;
	}

	@Override
	public void setPaginatingIndexStart( int paginatingIndexStart )
	{
		this.paginatingIndexStart = paginatingIndexStart;
	}

	public int getResultsReturned()
	{
		return resultsReturned;
	}

	@Override
	public void setResultsReturned( int resultsReturned )
	{
		this.resultsReturned = resultsReturned;
	}

	public List<MOBCompany> getCompanies()
	{
		return companies;
	}

	public void setCompanies( List<MOBCompany> companies )
	{
		this.companies = companies;
	}

	public List<MOBAdvertisement> getAdvertisements()
	{
		return advertisements;
	}

	public void setAdvertisements( List<MOBAdvertisement> advertisements )
	{
		this.advertisements = advertisements;
	}
}
