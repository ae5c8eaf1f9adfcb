package at.rensavel.model.ui;

import android.text.TextUtils;

import at.rensavel.mobile.model.MOBHeading;
import at.rensavel.mobile.model.advertisement.MOBAdvertisement;
import at.rensavel.mobile.model.openinghour.MOBOpeningHours;
import at.rensavel.mobile.model.review.MOBReviews;
import at.rensavel.mobile.wp.model.MOBPerson;
import at.rensavel.mobile.yp.model.MOBAddress;
import at.rensavel.mobile.yp.model.MOBCompany;
import at.rensavel.mobile.yp.model.MOBContact;
import at.rensavel.model.statistics.Statistics;
import at.rensavel.model.ui.type.AdType;
import at.rensavel.util.CommonsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Summary model of one search hit, person or company, or of an advert built on a company. Each
 * constructor copies names, ids and links and lets setAddressAndPhone derive the address text,
 * distance label, coordinates and phone from the address and contact list. The advert constructor
 * runs the company constructor first and then adds the ad type, banner image, statistics and
 * external link. The two static methods pick adverts of a given AdType out of a mixed list.
 * DetailItem wraps one of these for its summary values.
 */
public class SearchListItem {

    public Integer id;
    public String name;
    public String headingsName;
    public String ratingAvg;
    /**
     * Stays 0 when the company has no reviews or no average rating.
     */
    public int ratingCount;
    public String address;
    public String addressAndDistance;
    public String zip;
    public String city;
    public String streetAndNumber;
    /**
     * Read as metres by formatDistanceString, which builds the label in addressAndDistance.
     */
    public Float distance;
    public Double latitude;
    public Double longitude;
    public String phoneDisplay;
    public String phoneValue;
    public String logoUrl;
    public String openingHoursLabel;
    public Boolean currentlyOpen;
    public String shortDescription;
    /**
     * Null for persons and plain companies; only the advert constructor sets it.
     */
    public AdType adType;
    public String catBanUrl;
    public Statistics statistics;
    public String extLink;
    public boolean localHero;
    public String detailUrl;
    public Integer rankingPoints;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadingsName() {
        return headingsName;
    }

    public String getRatingAvg() {
        return ratingAvg;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public String getZip() {
        return zip;
    }

    public String getCity() {
        return city;
    }

    public String getStreetAndNumber() {
        return streetAndNumber;
    }

    public Float getDistance() {
        return distance;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressAndDistance() {
        return addressAndDistance;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getPhoneDisplay() {
        return phoneDisplay;
    }

    public String getPhoneValue() {
        return phoneValue;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getOpeningHoursLabel() {
        return openingHoursLabel;
    }

    public Boolean getCurrentlyOpen() {
        return currentlyOpen;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public AdType getAdType() {
        return adType;
    }

    public String getCatBanUrl() {
        return catBanUrl;
    }

    public boolean isLocalHero() {
        return localHero;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public Integer getRankingPoints() {
        return rankingPoints;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    public String getExtLink() {
        return extLink;
    }

    // for single SearchHit
    public SearchListItem(MOBPerson person) {
        this.id = person.getPid();
        this.name = person.getDisplayName();
        setAddressAndPhone(person.getAddress(), person.getContact());
        this.shortDescription = person.getShortDescription();
        this.detailUrl = person.getDetailPageLink();
    }

    // for advert
    public SearchListItem(MOBAdvertisement mobAd) {
        // The advert's company must be present, since the company constructor reads it at once.
        this(mobAd.getCompany());

        // The type string must exactly match an AdType constant name, or valueOf throws
        // IllegalArgumentException.
        this.adType = mobAd.getType() != null ? AdType.valueOf(mobAd.getType()) : null;
        this.catBanUrl = mobAd.getImage() != null ? mobAd.getImage().getBigUrl() : null;
        this.statistics = mobAd.getStatistics() != null ? new Statistics(mobAd.getStatistics()) : null;
        this.extLink = mobAd.getExtLink() != null ? mobAd.getExtLink() : null;
    }

    // for single SearchHit
    public SearchListItem(MOBCompany company) {
        this.id = company.getSid();
        this.name = company.getName();

        // Only the first heading's name is kept as the label; a null first entry gives null.
        if (CommonsUtils.isNotEmpty(company.getHeadings())) {
            MOBHeading heading = company.getHeadings().get(0);
            this.headingsName = heading != null ? heading.getName() : null;
        }

        MOBReviews reviews = company.getReviews();
        // Both fields are set only when an average exists, so ratingAvg stays null and ratingCount
        // stays 0 otherwise.
        if (reviews != null && reviews.getAvgRating() != null) {
            this.ratingAvg = reviews.getAvgRating().toString();
            this.ratingCount = reviews.getSize();
        }
        setAddressAndPhone(company.getAddress(), company.getContact());

        this.logoUrl = company.getLogoUrl();

        MOBOpeningHours openingHours = company.getOpeningHours();
        if (openingHours != null && openingHours.getLabel() != null) {
            // An empty label becomes null, and currentlyOpen is read only when some label exists.
            this.openingHoursLabel = !openingHours.getLabel().isEmpty() ? openingHours.getLabel() : null;
            this.currentlyOpen = openingHours.getIsCurrentlyOpen();
        }

        this.shortDescription = company.getShortDescription();

        // Counts as a local hero only when a year is set, not merely when the local hero object
        // exists.
        if (company.getLocalHero() != null && company.getLocalHero().getYear() != null) {
            this.localHero = true;
        }

        this.detailUrl = company.getDetailPageLink();
        this.rankingPoints = company.getRankingPoints();
    }

    public static SearchListItem getCatBanFromList(List<SearchListItem> values) {
        if (values != null) {
            for (SearchListItem value : values) {
                // Returns the first CATBAN item in list order, or null when there is none or the
                // list is null.
                if (AdType.CATBAN.equals(value.getAdType())) {
                    return value;
                }
            }
        }
        return null;
    }

    public static List<SearchListItem> getMobSponsFromList(List<SearchListItem> values) {
        List<SearchListItem> retValues = new ArrayList<>();
        if (values != null) {
            for (SearchListItem value : values) {
                // Collects every MOBSPON item in list order; a null list gives an empty list,
                // never null.
                if (AdType.MOBSPON.equals(value.getAdType())) {
                    retValues.add(value);
                }
            }
        }
        return retValues;
    }

    private void setAddressAndPhone(MOBAddress address, List<MOBContact> contacts) {
        if (address != null) {
            this.zip = address.getZip();
            this.city = address.getCity();
            this.streetAndNumber = address.getStreetAndNumber();
            this.distance = address.getDistance();
            // Builds zip, then " city", then a newline and the street, dropping each empty part
            // with its separator; with no zip but a city, the text starts with a space.
            this.address = !TextUtils.isEmpty(zip) ? zip : "";
            this.address += !TextUtils.isEmpty(city) ? " " + city : "";
            this.address += !TextUtils.isEmpty(streetAndNumber) ? "\n" + streetAndNumber : "";

            this.addressAndDistance = this.address;
            if(distance != null) {
                String distanceString = formatDistanceString(distance);
                // Distances below 1 format to an empty string, so no empty parentheses are
                // appended.
                if(!distanceString.isEmpty())
                    this.addressAndDistance += " (" + formatDistanceString(distance) + ")";
            }

            this.latitude = address.getLat();
            this.longitude = address.getLon();
        }

        if (CommonsUtils.isNotEmpty(contacts))
            for (MOBContact contact : contacts) {
                // Takes the first PHONE or MOBILE contact with a non-empty value; other contact
                // types are skipped.
                if (("PHONE".equals(contact.getType()) || "MOBILE".equals(contact.getType())) && contact.getValue() != null
                        && !contact.getValue().isEmpty()) {
                    this.phoneDisplay = contact.getDisplay();
                    this.phoneValue = contact.getValue();

                    // Returning ends the search so that a later phone contact cannot overwrite the
                    // first one.
                    return;
                }
            }
    }

    public String getRatingAvgAndCount() {
        // ratingAvg is concatenated as it is, so an item without an average gives "null (0)".
        return ratingAvg + " (" + ratingCount + ")";
    }

    private String formatDistanceString(float distanceInM) {
        StringBuilder result = new StringBuilder();

        // Below 1 the label is empty, which also covers 0.
        if(distanceInM < 1) {
            // do nothing
            result.append("");
        } else if (distanceInM < 500) {
            // Truncates, not rounds: 499.9 gives "499 m".
            result.append((int)distanceInM + " m");
        } else {
            // Rounds to tenths of a km: 1234 gives round(12.34) = 12, then 1.2, so "1.2 km"; 500
            // gives "0.5 km".
            float roundedKMDistance = Math.round(distanceInM / 100.0f)/10.0f;

            if(roundedKMDistance > 50.0f) {
                // Above 50 km whole kilometres are shown: 73456 gives 73.5, rounded to "74 km".
                result.append(Math.round(roundedKMDistance) + " km");
            } else {
                result.append(roundedKMDistance + " km");
            }

            // thousands separator before the last three digits and " km"
            if(Math.round(roundedKMDistance) > 999) {
                // Places the comma six characters from the end, before the last three digits and "
                // km": 1234000 gives "1234 km", then "1,234 km".
                result.insert(result.length()-6, ",");
            }
        }

        return result.toString();
    }
}
