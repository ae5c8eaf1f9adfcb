/*
 * Holds the values of a promotion that is shown or clicked and sends them to Firebase as
 * "present_offer". One constructor reads them from a SearchListItem's Statistics, depending on the
 * promotion type. Another takes an id, a URL and Statistics directly. Subclasses can call the
 * no-argument constructor and then fill the protected fields themselves.
 */
package at.rensavel.analytics.gtm.mapper;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import at.rensavel.model.statistics.Statistics;
import at.rensavel.model.ui.SearchListItem;
import at.rensavel.model.ui.type.PageType;
import at.rensavel.util.PagesHelper;

import com.google.firebase.analytics.FirebaseAnalytics;

public class GtmPromotionListing extends MapperBase {
	private static final String TAG = GtmPromotionListing.class.getSimpleName();

	public enum PromotionListingType {CATBAN, MOBSPON, TOPLOGO, VIDEO, OFFER, undefined}

	public enum PromotionEventType {
		PROMOTIONVIEW("view"),
		PROMOTIONCLICK("click"),
		;

		public String mType;

		PromotionEventType(String type){mType = type;}

		@Override
		public String toString() {
			return mType;
		}
	}


	protected
	String
		category,
		section,
		inseratNummer,
		advNummer,
		landingPage,
		sid,
		name,
		creative,
		position;

	/**
	 * Runs the main constructor with type undefined, which returns before the null item is read.
	 * Every field therefore stays null for a subclass to set.
	 */
	GtmPromotionListing() {
		this(null, PageType.YELLOW_PAGES, PromotionListingType.undefined, PromotionEventType.PROMOTIONCLICK);
	}

	/**
	 * Builds the promotion tracking values from a search list item.
	 *
	 * @param searchListItem will be parsed for information to be sent with an event
	 * @param pageType       defines the tracking page type
	 * @param type           specifies which information is read from the item; VIDEO and undefined set nothing
	 * @param eventType      defines if a "view" or "click" event is sent
	 */

	public GtmPromotionListing(SearchListItem searchListItem, PageType pageType, PromotionListingType type, PromotionEventType eventType) {
		// CATBAN, TOPLOGO and MOBSPON read the item. VIDEO and undefined return early, which also
		// leaves category and section null.
		switch (type) {
			case CATBAN:
			case TOPLOGO:
			case MOBSPON:
				setTrackingValuesFromEnclosure(searchListItem);
				break;
			case VIDEO:
				return;
			case undefined:
				return;
			// OFFER reaches this branch: it only logs, and then still sets category and section.
			default:
				Log.e(TAG, "promoType not specified!");
				break;
		}
		this.category = eventType.toString();
		this.section = pageType.getShortDescription();
	}

	private void setTrackingValuesFromEnclosure(SearchListItem searchListItem) {
		Statistics stats = searchListItem.getStatistics();

		if(stats != null){
			// A missing statistics number becomes an empty string. If stats itself is null, none
			// of these fields is set.
			inseratNummer = stats.getGraficNo() != null ? stats.getGraficNo().toString() : "";
			advNummer = stats.getAdvertisementNo() != null ? stats.getAdvertisementNo().toString() : "";
			landingPage = "";
			if (PagesHelper.isExternalLink(searchListItem.getExtLink()))
				landingPage = PagesHelper.getExternalUrl(searchListItem.getExtLink());
			sid = searchListItem.getId().toString();
			if(stats.getOrderNo() != null && stats.getOrderPos() != null){
				// name is set only when both order number and order position exist; for example,
				// 123 and 4 give "123-4". The %S specifier upper-cases the second part.
				name = String.format("%s-%S", stats.getOrderNo().toString(), stats.getOrderPos().toString());
			}

			creative = stats.getArticleType() != null ? stats.getArticleType() : "";

			// Unlike the fields above, a null heading is written as "null" and a null location key
			// as "NULL", because that part is upper-cased.
			position = String.format("%s-%S", stats.getHeading(), stats.getLocationKey());
		}
	}

	/**
	 * Builds the promotion tracking values directly from the given id, url and statistics.
	 */
	public GtmPromotionListing(PageType pageType, PromotionEventType eventType, Integer id, String catBanUrl, Statistics stats){
		// Here stats and its graphic number, advertisement number, order number and order position
		// must be non-null, because each is unboxed. Only the URL is checked, and creative may be
		// null.
		inseratNummer = Integer.toString(stats.getGraficNo().intValue());
		advNummer = Integer.toString(stats.getAdvertisementNo().intValue());
		landingPage = "";
		if (PagesHelper.isExternalLink(catBanUrl))
			landingPage = PagesHelper.getExternalUrl(catBanUrl);

		sid = Integer.toString(id.intValue());
		name = String.format("%s-%S", Integer.toString(stats.getOrderNo().intValue()), Integer.toString(stats.getOrderPos().intValue()));
		creative = stats.getArticleType();
		position = String.format("%s-%S", stats.getHeading(), stats.getLocationKey());

		category = eventType.toString();
		section = pageType.getShortDescription();
	}

	@Override
	protected Bundle createBundle(Context context) {
		Bundle bundle = new Bundle();

		bundle.putString("item_category", category);
		bundle.putString("SID", sid);
		bundle.putString("item_name", name);
		bundle.putString("item_creative", creative);
		bundle.putString("item_position", position);
		bundle.putString("item_inseratennummer", inseratNummer);
		bundle.putString("item_landingpage_wm", landingPage);
		bundle.putString("item_section", section);
		bundle.putString("item_advnummer", advNummer);
		bundle.putString("uaid", getUaid());
		bundle.putString("Viewport", getOrientation(context));

		return bundle;
	}

	@Override
	public void createBundleAndSend2Firebase(FirebaseAnalytics mFirebaseAnalytics, Context context) {
		mFirebaseAnalytics.logEvent("present_offer", createBundle(context));
	}
}
