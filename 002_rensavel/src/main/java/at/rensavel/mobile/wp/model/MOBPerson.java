package at.rensavel.mobile.wp.model;

import at.rensavel.mobile.yp.model.MOBAddress;
import at.rensavel.mobile.yp.model.MOBContact;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * White-pages entry. Address and contacts start empty like those of MOBCompany; the link is
 * written as "link", as for a company.
 */
public class MOBPerson
{
	private int pid;
	private String displayName;
	@JsonProperty( "link" )
	private String detailPageLink;
	private MOBAddress address = new MOBAddress();
	private List<MOBContact> contact = new ArrayList<>( 0 );
	private String description;
	private String shortDescription;

	public int getPid()
	{
		return pid;
	}

	public void setPid( int pid )
	{
		this.pid = pid;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName( String displayName )
	{
		this.displayName = displayName;
	}

	public String getDetailPageLink()
	{
		return detailPageLink;
	}

	public void setDetailPageLink( String detailPageLink )
	{
		this.detailPageLink = detailPageLink;
	}

	public MOBAddress getAddress()
	{
		return address;
	}

	public void setAddress( MOBAddress address )
	{
		this.address = address;
	}

	public List<MOBContact> getContact()
	{
		return contact;
	}

	public void setContact( List<MOBContact> contact )
	{
		this.contact = contact;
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
}
