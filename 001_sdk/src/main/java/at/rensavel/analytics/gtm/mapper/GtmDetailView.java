/*
 * Combines a listing and its search context into one "genericEvent" Firebase event. The bundles of
 * a GtmListing and a GtmSearchInfo are merged, and then uaid and orientation are set once more.
 */
package at.rensavel.analytics.gtm.mapper;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class GtmDetailView extends MapperBase {
    private static final String TAG = GtmDetailView.class.getSimpleName();

    GtmListing listItem;
    GtmSearchInfo searchInfo;

    public GtmDetailView(GtmListing listItem, GtmSearchInfo searchInfo) {
        this.listItem = listItem;
        this.searchInfo = searchInfo;
    }

    @Override
    protected Bundle createBundle(Context context) {
        String orientation = getOrientation(context);

        Bundle bundle = new Bundle();

        // Merge order matters: for keys both bundles hold, uaid and Viewport, the search info
        // value wins. listItem and searchInfo must both be set, because each is dereferenced here.
        bundle.putAll(listItem.createBundle(context));
        bundle.putAll(searchInfo.createBundle(context));
        bundle.remove("category"); // drop the category key from the merged bundles

        bundle.putString("uaid", getUaid());
        bundle.putString("Viewport", orientation);

        return bundle;
    }

    @Override
    public void createBundleAndSend2Firebase(FirebaseAnalytics mFirebaseAnalytics, Context context) {
        mFirebaseAnalytics.logEvent("genericEvent", createBundle(context));
    }
}
