/*
 * Supplies the info window for a tapped marker by finding its search item through the marker's
 * snippet, the key MapFragment uses when filling the shared map. When the detail fragment is on
 * screen, it highlights the matching row in the results list and hides the static info view.
 * Otherwise it binds the item to that static view, makes a tap on it request the detail load, and
 * logs the pin selection. An empty View is returned either way, so the visible info is the
 * fragment's static view rather than the map's own bubble.
 */
package at.rensavel.ui.page.general.map;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import at.rensavel.RensavelApplication;
import at.rensavel.analytics.AnalyticsFacade;
import at.rensavel.rensavel.R;
import at.rensavel.rensavel.databinding.YpwpMapItemBinding;
import at.rensavel.model.general.SearchType;
import at.rensavel.model.ui.SearchListItem;
import at.rensavel.model.ui.type.PageType;
import at.rensavel.service.service.helper.IntentServiceHelper;
import at.rensavel.ui.page.general.loading.LoadingProgressDialog;
import at.rensavel.ui.page.results.ResultsFragment;
import at.rensavel.ui.page.results.ResultsListAdapter;
import at.rensavel.ui.page.results.ResultsTabAdapter;

import com.crashlytics.android.Crashlytics;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.List;
import java.util.Map;

class CustomInfoWindowAdapter implements MapboxMap.InfoWindowAdapter {

    private final Context mContext;
    /**
     * The same map instance MapFragment fills, keyed by each marker's random snippet.
     */
    private Map<String, SearchListItem> mItemMap;
    /**
     * The info view inside MapFragment's container; it is rebound for each marker instead of a new
     * view being built.
     */
    private YpwpMapItemBinding mYpwpMapItemBindingStaticView = null;

    CustomInfoWindowAdapter(Context context, Map<String, SearchListItem> itemMap, YpwpMapItemBinding ypwpMapItemBindingStaticView) {
        mContext = context;
        mItemMap = itemMap;
        mYpwpMapItemBindingStaticView = ypwpMapItemBindingStaticView;
    }

    @Nullable
    @Override
    public View getInfoWindow(@NonNull final Marker marker) {
        // A marker with no entry skips both branches and only yields the empty view.
        final SearchListItem searchListItem = mItemMap.get(marker.getSnippet());
        if (searchListItem != null) {
            // A non-null detail fragment marks the two-pane layout and chooses the branch below.
            Fragment tabletYpWPDetailFrag = ((FragmentActivity) mContext).getSupportFragmentManager().findFragmentById(R.id.fragment_result_detail_yp_wp);
            // WP or YP
            final RensavelApplication rensavelApplication = (RensavelApplication)mContext.getApplicationContext();
            // Created on every call, but only stored in the application and sent with the detail
            // request when the static view is tapped.
            final LoadingProgressDialog dialog = new LoadingProgressDialog(mContext);
            PageType pagetype = rensavelApplication.getCurrentPageType();
            // Any page type other than white pages is treated as YP.
            SearchType searchType = (pagetype.equals(PageType.WHITE_PAGES)) ? SearchType.WP : SearchType.YP;

            if (tabletYpWPDetailFrag != null) {
                selectListItem(searchListItem);
                // The detail fragment is already shown, so the static info view is hidden.
                mYpwpMapItemBindingStaticView.getRoot().setVisibility(View.GONE);
            } else {
                mYpwpMapItemBindingStaticView.setItem(searchListItem);
                final SearchType type = searchType;
                mYpwpMapItemBindingStaticView.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rensavelApplication.setProgressDialog(dialog);
                        // The stored dialog, the item id and the search type captured above go
                        // together to the detail request.
                        IntentServiceHelper.detail(mContext, type, searchListItem.getId(), dialog);
                    }
                });
                AnalyticsFacade.sendMapPinSelected(mContext, searchListItem.getId().toString(), pagetype);
            }
        }

        // An empty view keeps the map's own info window empty
        return new View(mContext);
    }

    /**
     * Walks from the ViewPager to the current tab's ResultsFragment and its list adapter. It then
     * finds the row with the same id by linear search and marks that row's view as selected.
     */
    private void selectListItem(SearchListItem item) {
        try {
            View viewpager = ((FragmentActivity) mContext).findViewById(R.id.tab_fragment_result_list_yp_wp);
            if (viewpager != null && viewpager instanceof ViewPager) {
                ViewPager vp = (ViewPager) viewpager;
                ResultsTabAdapter adapterTab = ((ResultsTabAdapter) vp.getAdapter());
                ResultsFragment frag = (ResultsFragment) adapterTab.getItem(vp.getCurrentItem());
                ResultsListAdapter adapterList = (ResultsListAdapter) frag.mRvResults.getAdapter();
                List<SearchListItem> searchListItems = adapterList.getSearchListItems();
                int viewholderposition = -1;
                for (int i = 0; i < searchListItems.size(); i++) {
                    SearchListItem sli = searchListItems.get(i);
                    // Selected item found via id.
                    if (sli.getId().equals(item.getId())) {
                        viewholderposition = i;
                        break;
                    }
                }
                // If no row matched, the position stays -1 and no holder is found. The same
                // happens for a row scrolled off screen. In both cases the selection is cleared.
                if(frag.mRvResults.findViewHolderForAdapterPosition(viewholderposition) != null) {
                    View clickedView = frag.mRvResults.findViewHolderForAdapterPosition(viewholderposition).itemView;
                    adapterList.setSelectedListItem(clickedView);
                } else {
                    adapterList.setSelectedListItem(null);
                }
            }
        } catch(Exception e) {
            // Any failed cast or null along the chain is logged and reported to Crashlytics
            // instead of ending the marker tap with a crash.
            Log.e("CustomInfoWindowAdapter", String.valueOf(e.getMessage()), e);
            Crashlytics.log("CustomInfoWindowAdapter.selectListItem " + e.getMessage());
        }
    }
}
