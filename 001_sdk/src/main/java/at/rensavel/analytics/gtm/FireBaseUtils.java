/*
 * Forwards each kind of tracking mapper to Firebase Analytics. Every push method only narrows the
 * accepted mapper type and hands it to fire2Firebase, which fetches the FirebaseAnalytics instance
 * for the context and lets the mapper build and send its own bundle. The public methods serve
 * callers outside this package, while the package-private ones are called from GtmDataUtils.
 */
package at.rensavel.analytics.gtm;

import android.content.Context;

import at.rensavel.analytics.gtm.mapper.GtmBaseViewTracker;
import at.rensavel.analytics.gtm.mapper.GtmDetailView;
import at.rensavel.analytics.gtm.mapper.GtmEvent;
import at.rensavel.analytics.gtm.mapper.GtmListing;
import at.rensavel.analytics.gtm.mapper.GtmPromotionListing;
import at.rensavel.analytics.gtm.mapper.GtmSearchInfo;
import at.rensavel.analytics.gtm.mapper.GtmSearchNoResult;
import at.rensavel.analytics.gtm.mapper.MapperBase;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FireBaseUtils {

    /**
     * @param event which needs to be pushed
     */
    public static void pushActionEvent(Context context, GtmEvent event) {
        fire2Firebase(context, event);
    }

    public static void pushPromotionListing(Context context, GtmPromotionListing promotionListing) {
        fire2Firebase(context, promotionListing);
    }

    public static void pushBaseTracking(Context context, GtmBaseViewTracker baseTracker) {
        fire2Firebase(context, baseTracker);
    }

    static void pushListing(Context context, GtmListing listing) {
        fire2Firebase(context, listing);
    }

    static void pushSearchInfos(Context context, GtmSearchInfo searchInfo) {
        fire2Firebase(context, searchInfo);
    }

    static void pushSearchNoResult(Context context, GtmSearchNoResult noResult) {
        fire2Firebase(context, noResult);
    }

    static void pushDetailsite(Context context, GtmDetailView detailVie) {
        fire2Firebase(context, detailVie);
    }


    /**
     * The event name and the parameters it carries are decided by the mapper's
     * createBundleAndSend2Firebase, not here.
     */
    private static void fire2Firebase(Context context, MapperBase event) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        event.createBundleAndSend2Firebase(firebaseAnalytics, context);


    }


}
