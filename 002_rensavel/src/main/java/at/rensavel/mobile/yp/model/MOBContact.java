package at.rensavel.mobile.yp.model;

/**
 * One way to reach a company or person. type is one of PHONE, MOBILE, EMAIL, WEBSITE,
 * MOBILE_WEBSITE or FAX; value is the dialable number or address, display the text shown.
 */
public class MOBContact
{
	private String type;
	private String value;
	private String display;

	public String getType()
	{
		return type;
	}

	public void setType( String type )
	{
		this.type = type;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue( String value )
	{
		this.value = value;
	}

	public String getDisplay()
	{
		return display;
	}

	public void setDisplay( String display )
	{
		this.display = display;
	}
}
