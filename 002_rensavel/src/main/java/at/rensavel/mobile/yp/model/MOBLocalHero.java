package at.rensavel.mobile.yp.model;

/**
 * Local hero award of a company; year is null when the company holds none.
 */
public class MOBLocalHero
{
	private Integer year;

	public Integer getYear()
	{
		return year;
	}

	public void setYear( Integer year )
	{
		this.year = year;
	}
}
