package at.rensavel.model.ui;

import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;

import at.rensavel.config.ConfigHelper;
import at.rensavel.mobile.model.MOBHeading;
import at.rensavel.mobile.model.MOBImage;
import at.rensavel.mobile.model.MOBPayment;
import at.rensavel.mobile.model.MOBVideo;
import at.rensavel.mobile.model.offer.MOBOffer;
import at.rensavel.mobile.model.offer.MOBOffers;
import at.rensavel.mobile.model.openinghour.MOBOpeningHours;
import at.rensavel.mobile.model.review.MOBReviews;
import at.rensavel.mobile.wp.model.MOBPerson;
import at.rensavel.mobile.yp.model.MOBAdditionalInfo;
import at.rensavel.mobile.yp.model.MOBCompany;
import at.rensavel.mobile.yp.model.MOBContact;
import at.rensavel.mobile.yp.model.MOBTellAustriaMessage;
import at.rensavel.model.ui.detail.Contact;
import at.rensavel.model.ui.detail.Heading;
import at.rensavel.model.ui.detail.NewsItem;
import at.rensavel.model.ui.detail.Offer;
import at.rensavel.model.ui.detail.OpeningHours;
import at.rensavel.model.ui.detail.Payment;
import at.rensavel.model.ui.detail.Photo;
import at.rensavel.model.ui.detail.RatingOverall;
import at.rensavel.model.ui.detail.VideoGroup;
import at.rensavel.model.ui.type.DetailType;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the model of one person or company from the service objects. Each constructor first
 * creates the SearchListItem summary and sets the detail type and description, then runs private
 * extract methods that turn each source part into lists, texts or objects of the ui.detail types.
 * A person gets only its contacts, while a company gets every part. The lists start empty and stay
 * empty when their source part is null, and the single objects and texts stay null. The
 * has...ToShow methods and getMapImageUrl read these results afterwards.
 */
public class DetailItem {

    /**
     * Built from the same source object; getId and getMapImageUrl read their values from it.
     */
    public final SearchListItem searchListItem;
    public final DetailType detailType;
    public final String description;
    /**
     * Value of the first contact of type EMAIL, or null when there is none.
     */
    public String email;
    public List<Contact> contacts = new ArrayList<>();
    public List<Photo> photos = new ArrayList<>();
    public List<VideoGroup> videoGroups = new ArrayList<>();
    public List<Offer> offers = new ArrayList<>();
    public List<NewsItem> news = new ArrayList<>();
    public RatingOverall ratingOverall;
    public OpeningHours openingHours;
    /**
     * Payment labels joined by newlines: null when the company has no payment list, empty when the
     * list is empty.
     */
    public String paymentsText;
    public String headingsText;
    public List<Payment> payments = new ArrayList<>();
    public List<Heading> headings = new ArrayList<>();
    /**
     * Titles and values of the additional infos, parsed from HTML into a styled text.
     */
    public Spanned additionalInfo;

    // for person detail
    public DetailItem(MOBPerson person) {
        // Only contacts are extracted, so photos, offers, news and the rest keep their empty or
        // null defaults.
        this.searchListItem = new SearchListItem(person);
        this.detailType = DetailType.PERSON;
        this.description = person.getDescription();
        extractContacts(person.getContact());
    }

    // for company detail
    public DetailItem(@NonNull MOBCompany company) {
        this.searchListItem = new SearchListItem(company);
        this.detailType = DetailType.COMPANY;
        this.description = company.getDescription();

        // Each extract method checks its own argument for null, so a company that lacks some part
        // still builds.
        extractAdditionalInfo(company.getAdditionalInfos());
        extractContacts(company.getContact());
        extractPhotos(company.getPhotos());
        extractVideos(company.getVideos());
        extractOffers(company.getOffers());
        extractNews(company.getTellAustriaMessages());
        extractReviews(company.getReviews());
        extractOpeningHours(company.getOpeningHours());
        extractPayments(company.getPayments());
        extractHeadings(company.getHeadings());
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public SearchListItem getSearchListItem() {
        return searchListItem;
    }

    public DetailType getDetailType() {
        return detailType;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public List<VideoGroup> getVideoGroups() {
        return videoGroups;
    }

    public List<Offer> getOffers() {
        return offers;
    }

    public List<NewsItem> getNews() {
        return news;
    }

    public RatingOverall getRatingOverall() {
        return ratingOverall;
    }

    public OpeningHours getOpeningHours() {
        return openingHours;
    }

    public String getPaymentsText() {
        return paymentsText;
    }

    public String getHeadingsText() {
        return headingsText;
    }

    public List<Payment> getPayments() {
        return payments;
    }

    public List<Heading> getHeadings() {
        return headings;
    }

    public Spanned getAdditionalInfo() {
        return additionalInfo;
    }

    public Integer getId() {
        // Falls back to -1 when there is no summary or it has no id.
        return searchListItem == null || searchListItem.getId() == null ? -1 : searchListItem.getId();
    }

    public String getMapImageUrl() {
        // The template receives longitude first, then latitude; null (no map) when either
        // coordinate is missing, as for an item without an address.
        if (searchListItem.getLongitude() == null || searchListItem.getLatitude() == null) {
            return null;
        }
        return String.format(ConfigHelper.getConfig().getMapBoxImageGeneratorTemplate(), searchListItem.getLongitude().toString(),
                searchListItem.getLatitude().toString());
    }

    public boolean hasOffersToShow() {
        return offers != null && !offers.isEmpty();
    }

    public boolean hasNewsToShow() {
        return news != null && !news.isEmpty();
    }

    public boolean hasReviewsToShow() {
        // A review object alone is not enough: it needs at least one review and must not be
        // deactivated.
        return ratingOverall != null && ratingOverall.getSize() > 0 && !ratingOverall.isDeactivated();
    }

    public boolean hasMoreInfoToShow() {
        // An empty but non-null paymentsText or headingsText still counts here, so an empty list
        // from the service makes this true.
        return openingHours != null || description != null || paymentsText != null || headingsText != null;
    }

    private void extractAdditionalInfo(List<MOBAdditionalInfo> mobAdditionalInfos) {
        if (mobAdditionalInfos != null) {
            String addInfoStr = "";

            int counter = 0;
            for (MOBAdditionalInfo mobAdditionalInfo : mobAdditionalInfos) {
                addInfoStr += "<strong>" + mobAdditionalInfo.getTitle() + ":</strong><br/> ";
                addInfoStr += mobAdditionalInfo.getValue();
                // A break goes between entries but not after the last; with two infos, counter 0 <
                // 1 adds "<br/>", then 1 < 1 adds nothing.
                addInfoStr += counter++ < mobAdditionalInfos.size() - 1 ? "<br/>" : "";
            }

            // Html.fromHtml turns the strong tags and breaks into spans, so the result is shown
            // styled, not as raw tags.
            additionalInfo = Html.fromHtml(addInfoStr);
        }
    }

    private void extractContacts(List<MOBContact> mobContacts) {
        if (mobContacts != null) {
            for (MOBContact mobContact : mobContacts) {
                // set E-Mail
                if (email == null && mobContact.getType().equals("EMAIL")) {
                    email = mobContact.getValue();
                }

                // create Item for Detail List
                contacts.add(new Contact(mobContact));
            }
        }
    }

    private void extractHeadings(List<MOBHeading> headings) {
        if (headings != null) {
            // Reset to empty so the text is null only when the list itself is null.
            headingsText = "";
            for (MOBHeading heading : headings) {
                this.headings.add(new Heading(heading));

                headingsText += heading.getName() + "\n";
            }

            if (headingsText.length() > 0) {
                // Drops the trailing newline; headings "A" and "B" give "A\nB\n" and then "A\nB".
                // An empty list leaves "" unchanged.
                headingsText = headingsText.substring(0, headingsText.length() - 1);
            }
        }
    }

    private void extractPayments(List<MOBPayment> payments) {
        if (payments != null) {
            paymentsText = "";
            for (MOBPayment payment : payments) {
                this.payments.add(new Payment(payment));

                paymentsText += payment.getLabel() + "\n";
            }

            if (paymentsText.length() > 0) {
                // Same trimming as for headings: labels "X" and "Y" end as "X\nY".
                paymentsText = paymentsText.substring(0, paymentsText.length() - 1);
            }
        }
    }

    private void extractOpeningHours(MOBOpeningHours mobOpeningHours) {
        if (mobOpeningHours != null) {
            openingHours = new OpeningHours(mobOpeningHours);
        }
    }

    private void extractReviews(MOBReviews mobReviews) {
        if (mobReviews != null) {
            ratingOverall = new RatingOverall(mobReviews);
        }
    }

    private void extractNews(List<MOBTellAustriaMessage> mobTellAustriaMessages) {
        if (mobTellAustriaMessages != null) {
            for (MOBTellAustriaMessage mobTellAustriaMessage : mobTellAustriaMessages) {
                news.add(new NewsItem(mobTellAustriaMessage));
            }
        }
    }

    private void extractOffers(MOBOffers mobOffers) {
        // Both the wrapper and its inner list may be null, and either case leaves offers empty.
        if (mobOffers != null && mobOffers.getOffers() != null) {
            for (MOBOffer mobOffer : mobOffers.getOffers()) {
                offers.add(new Offer(mobOffer));
            }
        }
    }

    private void extractVideos(List<MOBVideo> mobVideos) {
        if (mobVideos != null) {
            for (MOBVideo mobVideo : mobVideos) {
                videoGroups.add(new VideoGroup(mobVideo));
            }
        }
    }

    private void extractPhotos(List<MOBImage> mobImages) {
        if (mobImages != null) {
            for (MOBImage mobImage : mobImages) {
                photos.add(new Photo(mobImage));
            }
        }
    }
}
