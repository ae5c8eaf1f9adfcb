package at.rensavel.mobile.yp.model;

import at.rensavel.mobile.model.MOBImage;

import java.util.Date;

/**
 * News message of a company. main marks the message to show first.
 */
public class MOBTellAustriaMessage
{
	private String title;
	private String shortTitle;
	private String description;
	private String shortDescription;
	private String link;
	private MOBImage image;
	private boolean main;
	private Date date;

	public String getTitle()
	{
		return title;
	}

	public void setTitle( String title )
	{
		this.title = title;
	}

	public String getShortTitle()
	{
		return shortTitle;
	}

	public void setShortTitle( String shortTitle )
	{
		this.shortTitle = shortTitle;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription( String description )
	{
		this.description = description;
	}

	public String getShortDescription()
	{
		return shortDescription;
	}

	public void setShortDescription( String shortDescription )
	{
		this.shortDescription = shortDescription;
	}

	public String getLink()
	{
		return link;
	}

	public void setLink( String link )
	{
		this.link = link;
	}

	public MOBImage getImage()
	{
		return image;
	}

	public void setImage( MOBImage image )
	{
		this.image = image;
	}

	public boolean isMain()
	{
		return main;
	}

	public void setMain( boolean main )
	{
		this.main = main;
	}

	public Date getDate()
	{
		return date;
	}

	public void setDate( Date date )
	{
		this.date = date;
	}
}
