/*
 * Describes one entry of a result list for ranking tracking. The constructor reads id, heading
 * name, ad type and ranking points from a SearchListItem and stores them as strings.
 * createBundleAndSend2Firebase then sends them under the event name chosen by ListingEventType.
 */
package at.rensavel.analytics.gtm.mapper;

import android.content.Context;
import android.os.Bundle;

import at.rensavel.model.ui.SearchListItem;
import at.rensavel.model.ui.type.AdType;
import at.rensavel.model.ui.type.PageType;

import com.google.firebase.analytics.FirebaseAnalytics;

public class GtmListing extends MapperBase {
    private static final String TAG = GtmListing.class.getSimpleName();

    /**
     * Event kinds for a listing; toString returns the name that becomes the Firebase event name.
     */
    public enum ListingEventType {
        REIHUNGSVIEW("ReihungsView"),
        REIHUNGSCLICK("ReihungsClick");

        public String mType;
        ListingEventType(String type)
        {
            mType = type;
        }

        @Override
        public String toString() {
            return mType;
        }
    }

    private ListingEventType event;
    // white pages listings are keyed by "PID" instead of "SID"
    private String sIdOrNumberKey = "SID";

    private String cst;
    private String position;
    private String reihungskategorie;
    private String totalItemsAmount;
    private String branche;
    private String detailId;
    private String additionals;

    public GtmListing(SearchListItem item, int position, int totalItemsAmount, ListingEventType listingEventType, PageType pageType) {
        // Only WHITE_PAGES switches the id key to "PID"; every other page type, including null,
        // keeps "SID".
        if (PageType.WHITE_PAGES.equals(pageType))
            sIdOrNumberKey = "PID";

        this.position = (new Integer(position)).toString();
        this.totalItemsAmount = (new Integer(totalItemsAmount)).toString();
        event = listingEventType;

        this.detailId = item.getId().toString();

        this.branche = item.getHeadingsName();

        // Only the MOBSPON ad type is ranked as "MOBSPON"; any other ad type, or a null one, is
        // reported as "BASIC".
        if (AdType.MOBSPON.equals(item.getAdType()))
            this.reihungskategorie = "MOBSPON";
        else
            this.reihungskategorie = "BASIC";

        // cst is "yes" only when ranking points are above zero; null, 0 or negative points give
        // "no".
        this.cst = (item.getRankingPoints() != null && item.getRankingPoints().intValue() > 0) ? "yes" : "no";
        this.additionals = "name";
    }

    @Override
    protected Bundle createBundle(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString(sIdOrNumberKey, detailId);
        bundle.putString("Branche", branche);
        bundle.putString("Reihungskategorie", reihungskategorie);
        bundle.putString("cst", cst);
        bundle.putString("additionals", additionals);

        bundle.putString("Position", position);

        bundle.putString("search_anzahl_treffer", totalItemsAmount);

        bundle.putString("uaid", getUaid());
        bundle.putString("Viewport", getOrientation(context));

        return bundle;
    }

    @Override
    public void createBundleAndSend2Firebase(FirebaseAnalytics mFirebaseAnalytics, Context context) {
        // event must be non-null here. Its toString, not its enum name, is the event name, so
        // REIHUNGSCLICK is logged as "ReihungsClick".
        mFirebaseAnalytics.logEvent(event.toString(), createBundle(context));
    }
}
