/*
 * Carries everything about one company that the mobile API returns: identifiers, name and link,
 * address, contacts, offers, headings, advertisements, reviews, opening hours, media, payments and
 * extra info. It is a plain bean of stored values, and only setOffers adds logic, by refusing
 * null. Jackson serializes it, with two fields renamed in the JSON output.
 */
package at.rensavel.mobile.yp.model;

import at.rensavel.mobile.model.MOBHeading;
import at.rensavel.mobile.model.MOBImage;
import at.rensavel.mobile.model.MOBPayment;
import at.rensavel.mobile.model.MOBVideo;
import at.rensavel.mobile.model.advertisement.MOBAdvertisement;
import at.rensavel.mobile.model.offer.MOBOffers;
import at.rensavel.mobile.model.openinghour.MOBOpeningHours;
import at.rensavel.mobile.model.review.MOBReviews;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class MOBCompany
{
	/**
	 * Numeric id that defaults to 0 when never set. cryptedSid is a separate string value, and
	 * neither field is derived from the other here.
	 */
	private int sid;
	private String cryptedSid;
	private String name;
	/**
	 * Jackson writes and reads this field under the JSON key link, so renaming the Java field does
	 * not change the wire format.
	 */
	@JsonProperty( "link" )
	private String detailPageLink;

	/**
	 * Starts with an empty MOBAddress, so getAddress returns an object unless setAddress has been
	 * given null.
	 */
	private MOBAddress address = new MOBAddress();
	private List<MOBContact> contact = new ArrayList<>( 0 );
	private MOBOffers offers = new MOBOffers( 0 );
	private List<MOBHeading> headings = new ArrayList<>( 0 );

	private List<MOBAdvertisement> advertisements = new ArrayList<>( 0 );
	private List<MOBTellAustriaMessage> tellAustriaMessages = new ArrayList<>( 0 );

	/**
	 * Unlike most fields here, reviews, payments, photos, localHero, additionalInfos and
	 * rankingPoints have no default and stay null until set.
	 */
	private MOBReviews reviews;

	private MOBOpeningHours openingHours = new MOBOpeningHours();

	/**
	 * Exposed in JSON under the key logo instead of logoUrl.
	 */
	@JsonProperty( "logo" )
	private String logoUrl;
	private String description;
	private String shortDescription;
	private List<MOBPayment> payments;
	private List<MOBImage> photos;
	/**
	 * Defaults to false and is read through isCustomer, the boolean getter form that Jackson maps
	 * to the JSON property customer.
	 */
	private boolean customer = false;
	private List<MOBVideo> videos = new ArrayList<>( 0 );

	private MOBLocalHero localHero;

	private List<MOBAdditionalInfo> additionalInfos = null;

	/**
	 * Integer rather than int, so absent ranking points stay null instead of becoming 0.
	 */
	private Integer rankingPoints;

	public String getName()
	{
		return name;
	}

	public void setName( String name )
	{
		this.name = name;
	}

	public int getSid()
	{
		return sid;
	}

	public void setSid( int sid )
	{
		this.sid = sid;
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

	public MOBOffers getOffers()
	{
		return offers;
	}

	/**
	 * A null argument is ignored and the current offers are kept. Offers therefore starts as an
	 * empty MOBOffers and never becomes null through this setter, while every other setter here
	 * stores null as given.
	 */
	public void setOffers( MOBOffers offers )
	{
		if ( offers != null )
		{
			this.offers = offers;
		}
	}

	public MOBReviews getReviews()
	{
		return reviews;
	}

	public void setReviews( MOBReviews reviews )
	{
		this.reviews = reviews;
	}

	public MOBOpeningHours getOpeningHours()
	{
		return openingHours;
	}

	public void setOpeningHours( MOBOpeningHours openingHours )
	{
		this.openingHours = openingHours;
	}

	public String getLogoUrl()
	{
		return logoUrl;
	}

	public void setLogoUrl( String logoUrl )
	{
		this.logoUrl = logoUrl;
	}

	public List<MOBHeading> getHeadings()
	{
		return headings;
	}

	public void setHeadings( List<MOBHeading> headings )
	{
		this.headings = headings;
	}

	public List<MOBAdvertisement> getAdvertisements()
	{
		return advertisements;
	}

	public void setAdvertisements( List<MOBAdvertisement> advertisements )
	{
		this.advertisements = advertisements;
	}

	public List<MOBContact> getContact()
	{
		// Returns the stored list itself, so callers that add contacts change this company.
		return contact;
	}

	public void setContact( List<MOBContact> contact )
	{
		this.contact = contact;
	}

	public List<MOBTellAustriaMessage> getTellAustriaMessages()
	{
		return tellAustriaMessages;
	}

	public void setTellAustriaMessages( List<MOBTellAustriaMessage> tellAustriaMessages )
	{
		this.tellAustriaMessages = tellAustriaMessages;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription( String description )
	{
		this.description = description;
	}

	public List<MOBPayment> getPayments()
	{
		return payments;
	}

	public void setPayments( List<MOBPayment> payments )
	{
		this.payments = payments;
	}

	public boolean isCustomer()
	{
		return customer;
	}

	public void setCustomer( boolean customer )
	{
		this.customer = customer;
	}

	public List<MOBImage> getPhotos()
	{
		return photos;
	}

	public void setPhotos( List<MOBImage> photos )
	{
		this.photos = photos;
	}

	public List<MOBVideo> getVideos()
	{
		return videos;
	}

	public void setVideos( List<MOBVideo> videos )
	{
		this.videos = videos;
	}

	public String getShortDescription()
	{
		return shortDescription;
	}

	public void setShortDescription( String shortDescription )
	{
		this.shortDescription = shortDescription;
	}

	public MOBLocalHero getLocalHero()
	{
		return localHero;
	}

	public void setLocalHero( MOBLocalHero localHero )
	{
		this.localHero = localHero;
	}

	public String getCryptedSid()
	{
		return cryptedSid;
	}

	public void setCryptedSid( String cryptedSid )
	{
		this.cryptedSid = cryptedSid;
	}

	public List<MOBAdditionalInfo> getAdditionalInfos()
	{
		return additionalInfos;
	}

	public void setAdditionalInfos( List<MOBAdditionalInfo> additionalInfos )
	{
		this.additionalInfos = additionalInfos;
	}

	public Integer getRankingPoints()
	{
		return rankingPoints;
	}

	public void setRankingPoints( Integer rankingPoints )
	{
		this.rankingPoints = rankingPoints;
	}
}
