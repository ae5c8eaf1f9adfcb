/*
 * Funnels user actions from list, map, detail and menu screens to two trackers. One is Firebase
 * tag tracking, fed with GtmEvent, GtmBaseViewTracker or promotion objects; the other is Oewa
 * action registration. Many senders pair one Firebase push with an Oewa action chosen by page
 * type: YELLOW_PAGES and OFFER_LIST share the yellow-pages action, and WHITE_PAGES has its own.
 * The sendOewa helpers hold that mapping and are reused by the senders. Reads of stored search
 * results or detail items sit inside try blocks that log to Logcat and Crashlytics, so a missing
 * result or item does not crash the calling screen.
 */
package at.rensavel.analytics;

import android.content.Context;
import android.util.Log;

import at.rensavel.RensavelApplication;
import at.rensavel.analytics.gtm.FireBaseUtils;
import at.rensavel.analytics.gtm.GtmDataUtils;
import at.rensavel.analytics.gtm.mapper.GtmBaseViewTracker;
import at.rensavel.analytics.gtm.mapper.GtmEvent;
import at.rensavel.analytics.gtm.mapper.GtmPromotionListing;
import at.rensavel.analytics.gtm.mapper.GtmPromotionVideo;
import at.rensavel.model.general.isResult.SearchCombinedIsResult;
import at.rensavel.model.statistics.Statistics;
import at.rensavel.model.ui.DetailItem;
import at.rensavel.model.ui.SearchListItem;
import at.rensavel.model.ui.type.PageType;

import com.crashlytics.android.Crashlytics;

import java.util.List;

/**
 * Static entry points that send each user action to Firebase tag tracking and to
 * OewaAnalyticsHelper. Methods that read app state cast context.getApplicationContext() to
 * RensavelApplication, so the context must belong to this app. A null pageType reaching any switch
 * below throws NullPointerException unless a surrounding try catches it.
 */
public class AnalyticsFacade {

    /**
     * Log tag for the catch blocks and for sendMapSearch; sendOewaMap, sendOewaGetDirections and
     * sendOewaDetails log under their own method names instead.
     */
    private static String TAG = AnalyticsFacade.class.getSimpleName();


    /**
     * ANALYTICS: if user opens Details from List or List on Map
     */
    public static void sendDetailsOpened(Context context, SearchListItem item, int position){
        // The page type is read from application state rather than taken from the caller.
        // getCurrentPageType falls back to YELLOW_PAGES, so sendOewaDetails never sees null from
        // this method.
        RensavelApplication rensavelApplication = (RensavelApplication)context.getApplicationContext();
        PageType currentType = rensavelApplication.getCurrentPageType();

        // -1 is sent when the total cannot be read, for example when no combined result has been
        // stored yet and the getter chain throws NullPointerException, which the catch then logs.
        int totalResultsFound = -1;

        try {
            //get total result number
            if (PageType.YELLOW_PAGES.equals(currentType) || PageType.OFFER_LIST.equals(currentType)) {
                // Offer lists read their total from the yellow-pages result; any other type reads
                // the white-pages result.
                totalResultsFound = rensavelApplication.getSearchCombinedIsResult().getSearchYpIsResult().getTotalResultsFound();
            } else {
                totalResultsFound = rensavelApplication.getSearchCombinedIsResult().getSearchWpIsResult().getTotalResultsFound();
            }
        }catch(Exception e){
            Log.e(TAG, "AnalyticsFacade", e);
            Crashlytics.logException(e);
        }

        // Kept in its own try so a tracking failure still lets the Oewa registration run, and a
        // failed total lookup still lets this run with -1.
        try {
            GtmDataUtils.trackListingsClick(context, item, position, currentType, totalResultsFound);
        }catch(Exception e){
            Log.e(TAG, "sendDetailsOpened", e);
            Crashlytics.logException(e);
        }

        //oewa
        sendOewaDetails(context, currentType);
    }

    /**
     * ANALYTICS: User clicks on the Floating Action Button
     */
    public static void sendFABopened(Context context, String uid, PageType pageType){
        // The senders from here through sendShare differ only in the event category. Each
        // registers the details action for the page type, then pushes a "click" event labelled
        // with the uid. There is no try, so an exception from a null pageType reaches the caller.
        sendOewaDetails(context, pageType);

        FireBaseUtils.pushActionEvent(context, new GtmEvent(context, "FloatingActionButton", "click", pageType, uid));
    }
    /**
     * ANALYTICS: User wants to get a mail
     */
    public static void sendEmail(Context context, String uid, PageType pageType){
        sendOewaDetails(context, pageType);

        FireBaseUtils.pushActionEvent(context, new GtmEvent(context, "E-Mail", "click", pageType, uid));
    }

    /**
     * ANALYTICS: User wants to start a phone call
     */
    public static void sendCall(Context context, String uid, PageType pageType){
        sendOewaDetails(context, pageType);

        FireBaseUtils.pushActionEvent(context, new GtmEvent(context, "Mobile Call", "click", pageType, uid));
    }
    /**
     * ANALYTICS: User wants open Web-Page
     */
    public static void sendWeb(Context context, String uid, PageType pageType){
        sendOewaDetails(context, pageType);

        FireBaseUtils.pushActionEvent(context, new GtmEvent(context, "Weblink", "click", pageType, uid));
    }

    /**
     * ANALYTICS: User wants to save Item
     */
    public static void sendSaveContact(Context context, String uid, PageType pageType){
        sendOewaDetails(context, pageType);

        FireBaseUtils.pushActionEvent(context, new GtmEvent(context, "Mobile Save Contact","click", pageType, uid));
    }
    /**
     * ANALYTICS: User wants to share item
     */
    public static void sendShare(Context context, String uid, PageType pageType){
        sendOewaDetails(context, pageType);

        FireBaseUtils.pushActionEvent(context, new GtmEvent(context, "Mobile share","click", pageType, uid));
    }
    /**
     * ANALYTICS: VIEW: Terms and Conditions opened
     */
    public static void sendTermsAndContions(Context context) {
        // Static pages such as terms, help and imprint register a fixed Oewa action and push a
        // base view through sendView.
        OewaAnalyticsHelper.register(context, OewaAnalyticsAction.TERM_AND_CONDITIONS);

        sendView(context, "termsofuse");
    }

    /**
     * ANALYTICS: VIEW: Help
     */
    public static void sendHelp(Context context) {
        OewaAnalyticsHelper.register(context, OewaAnalyticsAction.HELP);

        sendView(context, "help");
    }

    /**
     * ANALYTICS: Search View opened up
     */
    public static void sendOpenedSearchView(Context context) {
        OewaAnalyticsHelper.register(context, OewaAnalyticsAction.INIT_SCREEN);
        sendView(context, "search");
    }

    /**
     * ANALYTICS: on Map every time a search is done after move
     */
    public static void sendMapSearch(Context context, PageType pageType){
        // A map search after a move only registers with Oewa; no Firebase event is pushed. Offer
        // lists count as yellow-pages map searches.
        switch (pageType){
            case YELLOW_PAGES:
            case OFFER_LIST:
                OewaAnalyticsHelper.register(context, OewaAnalyticsAction.YP_MAP_SEARCH);
                break;
            case WHITE_PAGES:
                OewaAnalyticsHelper.register(context, OewaAnalyticsAction.WP_MAP_SEARCH);
                break;
            default:
                Log.e(TAG, "Page type not specified!!");
        }
    }

    /**
     * ANALYTICS Get Directions from Detail
     */
    public static void sendGetDirections(Context context,  String uid, PageType pageType){
        // Unlike the other detail actions, this registers the get-directions action instead of the
        // details action, and its Firebase action is "send" rather than "click".
        sendOewaGetDirections(context, pageType);

        FireBaseUtils.pushActionEvent(context ,new GtmEvent(context, "Mobile Route", "send", pageType, uid));
    }

    /**
     * ANALYTICS Detail: Write review from Detail
     */
    public static void sendYPWriteReview(Context context, String uid, PageType pageType){
        FireBaseUtils.pushActionEvent(context, new GtmEvent(context,"Review", "write", pageType, uid));

        sendOewaDetails(context, pageType);
    }

    /**
     * ANALYTICS Detail: loads more Reviews from Detail
     */
    public static void sendReviewsVisible(Context context, String uid, PageType pageType){
        FireBaseUtils.pushActionEvent(context, new GtmEvent(context, "Review", "more", pageType, uid));

        sendOewaDetails(context, pageType);
    }

    /**
     * ANALYTICS View Infos/Impressum page
     */
    public static void sendInfo(Context context){
        // Shares the HELP Oewa action with sendHelp; only the Firebase view name, "imprint" versus
        // "help", tells the two apart.
        OewaAnalyticsHelper.register(context, OewaAnalyticsAction.HELP);

        sendView(context, "imprint");
    }

    /**
     * ANALYTICS Detail: play video promotion in detail view >> Promotion Video Splash Send
     */
    public static void sendVideo(Context context, Integer id, Statistics statistics){
        // id is unboxed outside the try, so a null id throws to the caller. The event is filed
        // under YELLOW_PAGES whatever page is open.
        FireBaseUtils.pushActionEvent(context, new GtmEvent(context, "Video", "play", PageType.YELLOW_PAGES,
                Integer.toString(id.intValue()) ));

        // The promotion needs the video's statistics; without them (or their numbers) it is only logged.
        try {
            FireBaseUtils.pushPromotionListing(context, new GtmPromotionVideo(id, PageType.YELLOW_PAGES,
                    GtmPromotionListing.PromotionEventType.PROMOTIONCLICK, statistics));
        }catch(Exception e){
            Log.e(TAG, "sendVideo", e);
            Crashlytics.logException(e);
        }
    }

    /**
     * ANALYTICS: Helpline click emergency
     */
    public static void sendEmergencyCall(Context context, String call_number){
        // Uses the GtmEvent form without a page type, with the dialled number as the label;
        // sendMenuClick and sendAppIndexSearch use the same form.
        FireBaseUtils.pushActionEvent(context, new GtmEvent(context, "Emergency", "call", call_number));
    }

    /**
     * ANALYTICS: opened Map fragment
     */
    public static void sendOewaMap(Context context, PageType pageType){
        // OFFER_LIST has its own case but registers the same action as YELLOW_PAGES. The default
        // branch only logs, so a page type not listed registers nothing; sendOewaGetDirections and
        // sendOewaDetails follow the same pattern.
        switch (pageType){
            case YELLOW_PAGES:
                OewaAnalyticsHelper.register(context, OewaAnalyticsAction.YP_MAP);
                break;
            case OFFER_LIST:
                OewaAnalyticsHelper.register(context, OewaAnalyticsAction.YP_MAP);
                break;
            case WHITE_PAGES:
                OewaAnalyticsHelper.register(context, OewaAnalyticsAction.WP_MAP);
                break;
            default:
                Log.e("sendOewaMap", "Pages type not specified!");
        }
    }

    public static void sendOewaGetDirections(Context context, PageType pageType){
        switch (pageType){
            case YELLOW_PAGES:
                OewaAnalyticsHelper.register(context, OewaAnalyticsAction.YP_GET_DIRECTIONS);
                break;
            case OFFER_LIST:
                OewaAnalyticsHelper.register(context, OewaAnalyticsAction.YP_GET_DIRECTIONS);
                break;
            case WHITE_PAGES:
                OewaAnalyticsHelper.register(context, OewaAnalyticsAction.WP_GET_DIRECTIONS);
                break;
            default:
                Log.e("sendOewaGetDirections", "Pages type not specified!");
        }
    }


    /**
     * ANALYTICS: CALLED FROM DETAILS too
     */
    public static void sendOewaDetails(Context context, PageType pageType){
        // Called by the detail, review, offer, message, pin, list-click and load-more senders, so
        // changing this mapping shifts their Oewa counts together.
        switch (pageType){
            case YELLOW_PAGES:
                OewaAnalyticsHelper.register(context, OewaAnalyticsAction.YP_DETAILS_OPENED);
                break;
            case OFFER_LIST:
                OewaAnalyticsHelper.register(context, OewaAnalyticsAction.YP_DETAILS_OPENED);
                break;
            case WHITE_PAGES:
                OewaAnalyticsHelper.register(context, OewaAnalyticsAction.WP_DETAILS_OPENED);
                break;
            default:
                Log.e("sendOewaDetails", "Pages type not specified!");
        }
    }

    /**
     * ANALYTICS List Opened Manually from List or via Map ...>> view type
     */
    public static void sendCurrentTabList(Context context, RensavelApplication rensavelApplication, PageType pageType) {
        // Sends, in order, the navigation click, the search parameters, a base view flagged true
        // for a list, then listings with the Oewa list action. All steps share one try, so an
        // exception, including one from a null pageType at the switch, stops the remaining steps;
        // steps that already ran are not undone.
        try {
            SearchCombinedIsResult searchCombinedIsResult = rensavelApplication.getSearchCombinedIsResult();

            //TAG Manager
            //Main Navigation Event:
            FireBaseUtils.pushActionEvent(context, new GtmEvent(context, "Main Navigation", "click", pageType, null));
            //Search Parameters
            GtmDataUtils.trackSearchInfos(context, rensavelApplication, pageType);

            //send view
            GtmDataUtils.trackBaseViewListOrDetail(context, true);

            //ANALYTICS List Opened Manually from List or via Map ...>> view event
            switch (pageType) {
                case YELLOW_PAGES:
                    // OFFER_LIST registers the yellow-pages list action but skips trackListings,
                    // so offer lists send no listing data from here.
                    GtmDataUtils.trackListings(context, pageType, searchCombinedIsResult);
                    OewaAnalyticsHelper.register(context, OewaAnalyticsAction.YP_LIST);
                    break;
                case OFFER_LIST:
                    OewaAnalyticsHelper.register(context, OewaAnalyticsAction.YP_LIST);
                    break;
                case WHITE_PAGES:
                    GtmDataUtils.trackListings(context, pageType, searchCombinedIsResult);
                    OewaAnalyticsHelper.register(context, OewaAnalyticsAction.WP_LIST);
                    break;
                default:{
                    Log.e("sendCurrentTabList", "Pages type not specified!");
                }
            }

        }catch(Exception e){
            Log.e(TAG, "sendCurrentTabList", e);
            Crashlytics.logException(e);
        }
    }


    /**
     * ANALYTICS: Detail Google Maps click >> From Detail
     */
    public static void sendMap(Context context, String uid, PageType pageType){
        // Opening the map from a detail registers the map action for the page type.
        // sendMapPinSelected pushes the same "Mobile Map" click but registers the details action
        // instead.
        FireBaseUtils.pushActionEvent(context, new GtmEvent(context, "Mobile Map","click", pageType, uid));

        sendOewaMap(context, pageType);
    }

    /**
     * ANALYTICS: SEND: After clicks map pin on Map: clicked UID
     */
    public static void sendMapPinSelected(Context context, String uid, PageType pageType) {
        FireBaseUtils.pushActionEvent(context, new GtmEvent(context, "Mobile Map","click", pageType, uid));

        sendOewaDetails(context, pageType);
    }
    /**
     * ANALYTICS: DETAILS VIEW, offers section is visible for user
     */
    public static void sendOfferVisible(Context context, String uid, PageType pageType) {
        // The detail engagement senders from here through sendDirectMessageClickedLink each push
        // one click-type event with their own category, then register the details action.
        FireBaseUtils.pushActionEvent(context, new GtmEvent(context,"Offer", "click", pageType, uid));
        sendOewaDetails(context, pageType);
    }


    /**
     * ANALYTICS DETAIL ENGAGEMENT
     */
    public static void sendContactInfosVisible(Context context, String uid, PageType pageType) {
        FireBaseUtils.pushActionEvent(context, new GtmEvent(context, "ContactDetails", "click", pageType, uid));

        sendOewaDetails(context, pageType);
    }
    public static void sendDetailMoreInfos(Context context, String uid, PageType pageType) {
        FireBaseUtils.pushActionEvent(context, new GtmEvent(context, "More Detail Infos", "click", pageType, uid));

        sendOewaDetails(context, pageType);
    }
    public static void sendDirectMessageVisible(Context context, String uid, PageType pageType) {
        FireBaseUtils.pushActionEvent(context, new GtmEvent(context, "News Austria", "click", pageType, uid));

        sendOewaDetails(context, pageType);
    }
    public static void sendDirectMessageClickedLink(Context context, String uid, PageType pageType) {
        // Uses the same category as sendDirectMessageVisible; the action "clicklink" separates a
        // link click from the section being shown.
        FireBaseUtils.pushActionEvent(context, new GtmEvent(context, "News Austria", "clicklink", pageType, uid));

        sendOewaDetails(context, pageType);
    }

    /**
     * ANALYTICS: DETAIL VIEW LISTINGS
     */
    public static void sendDetailsContent(Context context, DetailItem item, int position){
        try {
            // A context whose application is not RensavelApplication, or a null item, fails before
            // any tracking runs; the catch logs and reports it.
            RensavelApplication rensavelApplication = (RensavelApplication) context.getApplicationContext();
            PageType currentType = rensavelApplication.getCurrentPageType();
            SearchListItem listItem = item.getSearchListItem();

            //Detail Content
            GtmDataUtils.trackDetailContent(context, currentType, item);
            // Detail content and the detail-loaded event go out before the base view. The base
            // view is flagged false here, where sendCurrentTabList passes true for a list.
            GtmDataUtils.trackDetailViewLoaded(context, rensavelApplication, currentType, listItem, position);

            //Base View List or Detail
            GtmDataUtils.trackBaseViewListOrDetail(context, false);
        }catch(Exception e){
            Log.e(TAG, "sendDetailsContent", e);
            Crashlytics.logException(e);
        }
    }


    /**
     * ANALYTICS: sendView for button clicks
     */
    public static void sendView(Context context, String viewName) {
        // Every view sent this way falls under the "about" group, with viewName used for both
        // remaining fields.
        FireBaseUtils.pushBaseTracking(context, new GtmBaseViewTracker("about", viewName, viewName));
    }

    /**
     * ANALYTICS: App startup trigger
     */
    public static void sendStartedApp(Context context){
        // The start screen goes under the "YP" group with "homepage" for both names. It also
        // registers the same INIT_SCREEN action as sendOpenedSearchView.
        FireBaseUtils.pushBaseTracking(context, new GtmBaseViewTracker("YP", "homepage", "homepage"));

        OewaAnalyticsHelper.register(context, OewaAnalyticsAction.INIT_SCREEN);
    }

    /**
     * ANALYTICS: Navigation drawer menu
     */
    public static void sendMenuClick(Context context, String menueLabel){
        FireBaseUtils.pushActionEvent(context, new GtmEvent(context, "AppMenu", "click", menueLabel));
    }

    /**
     * ANALYTICS: Load more icon in Listings
     */
    public static void sendLoadedMoreItems(Context context, List<SearchListItem> nextSearchListItems, PageType pageType) {
        // Sends the newly loaded items through GtmDataUtils, then registers the details action for
        // the page type rather than a list action.
        GtmDataUtils.trackListingsLoadedMore(context, nextSearchListItems, pageType);

        sendOewaDetails(context, pageType);
    }

    public static void sendAppIndexSearch(Context context, String sid) {
        // sid becomes the event label; no page type or Oewa action is involved.
        FireBaseUtils.pushActionEvent(context, new GtmEvent(context, "AppIndexed", "open", sid));
    }
}
