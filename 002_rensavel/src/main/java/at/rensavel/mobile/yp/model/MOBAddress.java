package at.rensavel.mobile.yp.model;

/**
 * Postal address with optional coordinates. distance (metres from the searched place), lat and lon
 * stay null when unknown.
 */
public class MOBAddress
{
	private String zip;
	private String city;
	private String streetAndNumber;
	private Float distance;
	private Double lat;
	private Double lon;

	public String getZip()
	{
		return zip;
	}

	public void setZip( String zip )
	{
		this.zip = zip;
	}

	public String getCity()
	{
		return city;
	}

	public void setCity( String city )
	{
		this.city = city;
	}

	public String getStreetAndNumber()
	{
		return streetAndNumber;
	}

	public void setStreetAndNumber( String streetAndNumber )
	{
		this.streetAndNumber = streetAndNumber;
	}

	public Float getDistance()
	{
		return distance;
	}

	public void setDistance( Float distance )
	{
		this.distance = distance;
	}

	public Double getLat()
	{
		return lat;
	}

	public void setLat( Double lat )
	{
		this.lat = lat;
	}

	public Double getLon()
	{
		return lon;
	}

	public void setLon( Double lon )
	{
		this.lon = lon;
	}
}
