/*
 * Holds one page of person search results together with the paging counters that the
 * MOBPaginatingResult setters fill in; every field is a plain stored value with no checks or
 * derived logic.
 */
package at.rensavel.mobile.wp.model;

import at.rensavel.mobile.model.MOBPaginatingResult;

import java.util.ArrayList;
import java.util.List;

public class MOBResultWp implements MOBPaginatingResult
{
	private int totalResultsFound;
	private int paginatingIndexStart = 0;
	private int resultsReturned = 0;
	/**
	 * Starts as an empty list, so an unfilled result returns no persons instead of null. The
	 * setter below stores whatever reference it gets, null included, without copying it.
	 */
	private List<MOBPerson> persons = new ArrayList<>( 0 );

	public int getTotalResultsFound()
	{
		return totalResultsFound;
	}

	@Override
	public void setTotalResultsFound( int totalResultsFound )
	{
		this.totalResultsFound = totalResultsFound;
	}

	public List<MOBPerson> getPersons()
	{
		return persons;
	}

	public void setPersons( List<MOBPerson> persons )
	{
		this.persons = persons;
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
}
