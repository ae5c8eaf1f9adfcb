/*
 * Data holder for one company entry: address, contacts, offers, headings, reviews, opening hours,
 * ads, media, payments and ranking data. Most collections start as empty lists, so callers can
 * loop over them without a null check. Reviews, payments, photos, local hero and additional infos
 * start as null and must be checked. Jackson binds two fields to other JSON names. Every setter
 * stores the given reference as it is, except setOffers, which ignores null.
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
    private MOBAddress address = new MOBAddress();
    private List<MOBContact> contact = new ArrayList<>(0);
    /**
     * getOffers never returns null: the field starts set and setOffers refuses null.
     */
    private MOBOffers offers = new MOBOffers(0);
    private List<MOBHeading> headings = new ArrayList<>(0);
    /**
     * No default here: getReviews returns null until setReviews is called, unlike the other nested
     * objects.
     */
    private MOBReviews reviews;
    private MOBOpeningHours openingHours = new MOBOpeningHours();
    private List<MOBAdvertisement> advertisements = new ArrayList<>(0);
    private List<MOBTellAustriaMessage> tellAustriaMessages = new ArrayList<>(0);
    private String name;
    /**
     * Jackson reads and writes this field under the JSON key "link" instead of its field name.
     */
    @JsonProperty("link")
    private String detailPageLink;
    /**
     * Read and written under the JSON key "logo".
     */
    @JsonProperty("logo")
    private String logoUrl;
    private String description;
    /**
     * Payments and photos start as null; check them before looping.
     */
    private List<MOBPayment> payments;
    private boolean customer = false;
    private List<MOBImage> photos;
    private List<MOBVideo> videos = new ArrayList<>(0);
    private String shortDescription;
    /**
     * 0 until set, since an int cannot be null.
     */
    private int sid;
    private String cryptedSid;
    private MOBLocalHero localHero;
    /**
     * Null until setAdditionalInfos is called.
     */
    private List<MOBAdditionalInfo> additionalInfos = null;
    /**
     * Boxed, so a missing ranking stays null instead of reading as 0.
     */
    private Integer rankingPoints;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getSid()
    {
        return sid;
    }

    public void setSid(int sid)
    {
        this.sid = sid;
    }

    public String getDetailPageLink()
    {
        return detailPageLink;
    }

    public void setDetailPageLink(String detailPageLink)
    {
        this.detailPageLink = detailPageLink;
    }

    public MOBAddress getAddress()
    {
        return address;
    }

    public void setAddress(MOBAddress address)
    {
        this.address = address;
    }

    public MOBOffers getOffers()
    {
        return offers;
    }

    public void setOffers(MOBOffers offers)
    {
        // A null argument keeps the current offers, so the field never becomes null.
        if (offers != null) {
            this.offers = offers;
        }
    }

    public MOBReviews getReviews()
    {
        return reviews;
    }

    public void setReviews(MOBReviews reviews)
    {
        this.reviews = reviews;
    }

    public MOBOpeningHours getOpeningHours()
    {
        return openingHours;
    }

    public void setOpeningHours(MOBOpeningHours openingHours)
    {
        this.openingHours = openingHours;
    }

    public String getLogoUrl()
    {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl)
    {
        this.logoUrl = logoUrl;
    }

    public List<MOBHeading> getHeadings()
    {
        return headings;
    }

    public void setHeadings(List<MOBHeading> headings)
    {
        // Stores the reference as given; passing null replaces the empty default, and getHeadings
        // then returns null. The other list setters behave the same way.
        this.headings = headings;
    }

    public List<MOBAdvertisement> getAdvertisements()
    {
        return advertisements;
    }

    public void setAdvertisements(List<MOBAdvertisement> advertisements)
    {
        this.advertisements = advertisements;
    }

    public List<MOBContact> getContact()
    {
        return contact;
    }

    public void setContact(List<MOBContact> contact)
    {
        this.contact = contact;
    }

    public List<MOBTellAustriaMessage> getTellAustriaMessages()
    {
        return tellAustriaMessages;
    }

    public void setTellAustriaMessages(List<MOBTellAustriaMessage> tellAustriaMessages)
    {
        this.tellAustriaMessages = tellAustriaMessages;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public List<MOBPayment> getPayments()
    {
        return payments;
    }

    public void setPayments(List<MOBPayment> payments)
    {
        this.payments = payments;
    }

    public boolean isCustomer()
    {
        return customer;
    }

    public void setCustomer(boolean customer)
    {
        this.customer = customer;
    }

    public List<MOBImage> getPhotos()
    {
        return photos;
    }

    public void setPhotos(List<MOBImage> photos)
    {
        this.photos = photos;
    }

    public List<MOBVideo> getVideos()
    {
        return videos;
    }

    public void setVideos(List<MOBVideo> videos)
    {
        this.videos = videos;
    }

    public String getShortDescription()
    {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription)
    {
        this.shortDescription = shortDescription;
    }

    public MOBLocalHero getLocalHero()
    {
        return localHero;
    }

    public void setLocalHero(MOBLocalHero localHero)
    {
        this.localHero = localHero;
    }

    public String getCryptedSid()
    {
        return cryptedSid;
    }

    public void setCryptedSid(String cryptedSid)
    {
        this.cryptedSid = cryptedSid;
    }

    public List<MOBAdditionalInfo> getAdditionalInfos()
    {
        return additionalInfos;
    }

    public void setAdditionalInfos(List<MOBAdditionalInfo> additionalInfos)
    {
        this.additionalInfos = additionalInfos;
    }

    public Integer getRankingPoints()
    {
        return rankingPoints;
    }

    public void setRankingPoints(Integer rankingPoints)
    {
        this.rankingPoints = rankingPoints;
    }


}
