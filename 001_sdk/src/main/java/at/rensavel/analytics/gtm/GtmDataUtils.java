/*
 * Turns search results, clicks and detail screens into Firebase tracking events. Each public
 * method builds the matching mapper objects (listing, promotion, search info, detail view or base
 * view) from result data, some reading it from RensavelApplication, and pushes them through
 * FireBaseUtils one call per event. Yellow-pages and white-pages results are told apart by
 * PageType, and listing positions are zero-based indexes paired with a total count.
 */
package at.rensavel.analytics.gtm;

import android.content.Context;

import at.rensavel.RensavelApplication;
import at.rensavel.analytics.gtm.mapper.GtmBaseViewTracker;
import at.rensavel.analytics.gtm.mapper.GtmDetailView;
import at.rensavel.analytics.gtm.mapper.GtmListing;
import at.rensavel.analytics.gtm.mapper.GtmPromotionListing;
import at.rensavel.analytics.gtm.mapper.GtmPromotionVideo;
import at.rensavel.analytics.gtm.mapper.GtmSearchInfo;
import at.rensavel.analytics.gtm.mapper.GtmSearchNoResult;
import at.rensavel.model.general.SearchParams;
import at.rensavel.model.general.isResult.SearchCombinedIsResult;
import at.rensavel.model.statistics.Statistics;
import at.rensavel.model.ui.DetailItem;
import at.rensavel.model.ui.SearchListItem;
import at.rensavel.model.ui.detail.VideoGroup;
import at.rensavel.model.ui.type.PageType;

import java.util.List;

public class GtmDataUtils {

    /**
     * Emits view events for the first page of results. For yellow pages it first pushes a
     * category-banner promotion if one is found, then a promotion and a listing view for each
     * mobSpon item, and finally listing views for the whole list; for white pages only the persons
     * list is tracked. A null combined result emits nothing.
     */
    public static void trackListings(Context context, PageType pageType, SearchCombinedIsResult searchCombinedIsResult) {
        if (searchCombinedIsResult != null) {
            List<SearchListItem> listOfCompaniesOrPersons = null;
            // distinguish if the combined page is based on ypPages or wpPages
            // and choose the list of which the listings should be collected from
            if (PageType.YELLOW_PAGES.equals(pageType)) {
                if (searchCombinedIsResult.getSearchYpIsResult() != null) {
                    // ads and companies, including mobSpon
                    listOfCompaniesOrPersons = searchCombinedIsResult.getSearchYpIsResult().getAdsAndCompanies();
                    // category banner
                    SearchListItem catBan = SearchListItem.getCatBanFromList(listOfCompaniesOrPersons);
                    if (catBan != null) {
                        FireBaseUtils.pushPromotionListing(context, new GtmPromotionListing(catBan, pageType, GtmPromotionListing.PromotionListingType.CATBAN, GtmPromotionListing.PromotionEventType.PROMOTIONVIEW));
                    }
                    // MobSpon
                    List<SearchListItem> mobSponList = SearchListItem.getMobSponsFromList(listOfCompaniesOrPersons);
                    // Positions here count within the mobSpon list only: with two mobSpon items
                    // they get positions 0 and 1 and total 2, whatever their place in the full
                    // list.
                    int counter = 0;
                    for (SearchListItem item : mobSponList) {
                        FireBaseUtils.pushPromotionListing(context, new GtmPromotionListing(item, pageType, GtmPromotionListing.PromotionListingType.MOBSPON, GtmPromotionListing.PromotionEventType.PROMOTIONVIEW));
                        FireBaseUtils.pushListing(context, new GtmListing(item, counter, mobSponList.size(), GtmListing.ListingEventType.REIHUNGSVIEW, pageType));
                        counter++;
                    }
                }
            } else {
                // wp. Get the list of persons
                listOfCompaniesOrPersons = searchCombinedIsResult.getSearchWpIsResult().getPersons();
            }
            if (listOfCompaniesOrPersons != null) {
                executeBasicItemsTracking(context, listOfCompaniesOrPersons, pageType);
            }

        }
    }

    /**
     * Used for pages appended by load-more; positions restart at 0 for the given list, since the
     * loop below indexes only what is passed in.
     */
    public static void trackListingsLoadedMore(Context context, List<SearchListItem> listOfCompaniesOrPersons, PageType pageType) {

        executeBasicItemsTracking(context, listOfCompaniesOrPersons, pageType);
    }


    /**
     * Tracks 1st or the loadMore listings events.
     * <p/>
     * Also if there's a Top-Logo (shown in the listing) triggers additional event "PROMOTIONVIEW"
     *
     * @param listOfCompaniesOrPersons the list, where the list items should be collected from
     * @param pageType                 the pageType, which defines the Tracking-Event
     */
    private static void executeBasicItemsTracking(Context context, List<SearchListItem> listOfCompaniesOrPersons, PageType pageType) {
        if (listOfCompaniesOrPersons != null) {
            for (int i = 0; i < listOfCompaniesOrPersons.size(); i++) {
                SearchListItem companyItem = listOfCompaniesOrPersons.get(i);
                // The total is the size of the list passed in, not the server's count: in a
                // 20-item list the third item is sent as position 2 of 20.
                GtmListing gtmListing = new GtmListing(companyItem, i, listOfCompaniesOrPersons.size(), GtmListing.ListingEventType.REIHUNGSVIEW, pageType);
                FireBaseUtils.pushListing(context, gtmListing);
                // if there's a topcomp-logo to trigger
                if (companyItem.getLogoUrl() != null) {
                    FireBaseUtils.pushPromotionListing(context, new GtmPromotionListing(companyItem, pageType, GtmPromotionListing.PromotionListingType.TOPLOGO, GtmPromotionListing.PromotionEventType.PROMOTIONVIEW));
                }
            }
        }
    }

    /**
     * Tracks the search infos and, if nothing was found, a no-result event.
     */
    public static void trackSearchInfos(Context context, RensavelApplication application, PageType pageType) {
        // Both the parameters and the combined result are read from the application, so they must
        // have been stored there before this is called.
        SearchParams params = application.getSearchParams();
        SearchCombinedIsResult searchCombinedIsResult = application.getSearchCombinedIsResult();
        // resultAmount
        int amountOfResults;
        // Anything other than WHITE_PAGES counts as yellow pages here, and the total is the
        // server-reported count rather than the number of loaded items.
        if (PageType.WHITE_PAGES.equals(pageType)) {
            amountOfResults = searchCombinedIsResult.getSearchWpIsResult().getTotalResultsFound();
        } else {
            amountOfResults = searchCombinedIsResult.getSearchYpIsResult().getTotalResultsFound();
        }
        FireBaseUtils.pushSearchInfos(context, new GtmSearchInfo(params, amountOfResults, searchCombinedIsResult));
        // The no-result event always follows the search-info event and is sent only for a total of
        // exactly zero.
        if (amountOfResults == 0) {
            FireBaseUtils.pushSearchNoResult(context, new GtmSearchNoResult());
        }
    }

    /**
     * A click on any item with a non-null ad type is sent as a promotion click, identified by item
     * ID, category-banner URL and statistics. Any other item is sent as a listing click with the
     * caller's position and total.
     */
    public static void trackListingsClick(Context context, SearchListItem item, int position, PageType pageType, int totalItemsAmount) {
        if (item.getAdType() != null) {
            // user clicked on an ad
            FireBaseUtils.pushPromotionListing(context,
                    new GtmPromotionListing(  // fill Promotionevent
                            pageType,
                            GtmPromotionListing.PromotionEventType.PROMOTIONCLICK,
                            item.getId(), // promotion based on ID
                            item.getCatBanUrl(),
                            item.getStatistics()));
        } else { // no ad, but a component in the listing
            FireBaseUtils.pushListing(context, new GtmListing(item, position, totalItemsAmount, GtmListing.ListingEventType.REIHUNGSCLICK, pageType));

        }
    }

    /**
     * Emits view events for an opened detail: a TOPLOGO promotion if the item has a logo URL, then
     * one promotion-video view per video group, each tagged with the item's ID and that group's
     * own statistics.
     */
    public static void trackDetailContent(Context context, PageType pageType, DetailItem detailItem) {
        SearchListItem item = detailItem.getSearchListItem();
        if (item.getLogoUrl() != null) {
            FireBaseUtils.pushPromotionListing(context,
                    new GtmPromotionListing(  // fill Promotionevent
                            item,
                            pageType,
                            GtmPromotionListing.PromotionListingType.TOPLOGO, // top comp logo
                            GtmPromotionListing.PromotionEventType.PROMOTIONVIEW // viewed
                    ));
        }
        List<VideoGroup> list = detailItem.getVideoGroups();
        if (list != null) {


            for(VideoGroup videoGroup : list) {
                Statistics statistics = videoGroup.getStatistics();

                GtmPromotionVideo gtmPromotionVideo = new
                        GtmPromotionVideo(item.getId(), pageType, GtmPromotionListing.PromotionEventType.PROMOTIONVIEW, statistics);
                FireBaseUtils.pushPromotionListing(context, gtmPromotionVideo);
            }
        }

    }


    /**
     * Pushes a single detail-view event that bundles a listing view of the selected item with the
     * current search info, so both carry the same total.
     */
    public static void trackDetailViewLoaded(Context context, RensavelApplication application, PageType pageType, SearchListItem selectedListItem, int clickedItemPosition) {
        SearchParams params = application.getSearchParams();
        SearchCombinedIsResult isResult = application.getSearchCombinedIsResult();
        // resultAmount
        int amountOfResults;
        if (PageType.WHITE_PAGES.equals(pageType)) {
            amountOfResults = isResult.getSearchWpIsResult().getTotalResultsFound();
        } else {
            amountOfResults = isResult.getSearchYpIsResult().getTotalResultsFound();
        }
        // Unlike executeBasicItemsTracking, the total here is the server-reported result count,
        // for example position 4 of 135 rather than of the 20 loaded items.
        GtmListing listingEvent = new GtmListing(selectedListItem, clickedItemPosition, amountOfResults, GtmListing.ListingEventType.REIHUNGSVIEW, pageType);
        GtmSearchInfo gtmSearchInfo = new GtmSearchInfo(params, amountOfResults, isResult);

        FireBaseUtils.pushDetailsite(context, new GtmDetailView(listingEvent, gtmSearchInfo));

    }

    /**
     * Names the screen from the current page type: resultsList true gives the child result and
     * false gives detail_home, joined with an underscore, so a short description abc yields the
     * screen abc_result.
     */
    public static void trackBaseViewListOrDetail(Context context, boolean resultsList) {
        // The application context must be a RensavelApplication with a current page type set.
        RensavelApplication app = (RensavelApplication) context.getApplicationContext();
        PageType currentPage = app.getCurrentPageType();
        String base = currentPage.getShortDescription();
        String childOfBase = "";
        if (resultsList) {
            childOfBase = "result";
        } else {
            childOfBase = "detail_home";
        }
        String screen = base + "_" + childOfBase;

        GtmBaseViewTracker tracker = new GtmBaseViewTracker(base, childOfBase, screen);
        FireBaseUtils.pushBaseTracking(context, tracker);
    }


}
