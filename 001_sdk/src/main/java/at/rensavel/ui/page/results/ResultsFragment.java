/*
 * Lists one tab's results, companies and ads for YELLOW_PAGES and persons for any other page type,
 * taken from the application's combined search result, and loads more via pull-to-refresh. A
 * refresh sets the shared SearchParams index to this list's count of non-ad rows and starts a
 * search; the answer returns as a SearchCombinedIsResult over EventBus, which every resumed
 * ResultsFragment receives. Each fragment appends only when the response's index equals its own
 * non-ad count. The page type comes from the tab index argument written by newInstance.
 */
package at.rensavel.ui.page.results;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.rensavel.RensavelApplication;
import at.rensavel.analytics.AnalyticsFacade;
import at.rensavel.rensavel.R;
import at.rensavel.model.general.SearchParams;
import at.rensavel.model.general.isResult.SearchCombinedIsResult;
import at.rensavel.model.ui.SearchListItem;
import at.rensavel.model.ui.type.PageType;
import at.rensavel.service.service.helper.IntentServiceHelper;
import at.rensavel.util.CommonsUtils;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment which is inside ResultActivity and shows the list of results
 * Depending on the current tab it represents yellow or white pages results
 * Each fragment has it's own adapter (but they are alike)
 */
public class ResultsFragment extends Fragment {



    public static String TAG = ResultsFragment.class.getSimpleName();

    public PageType getPageType() {
        return mPageType;
    }

    /**
     * Null when the fragment has no arguments; every branch below then takes the persons list.
     */
    private PageType mPageType;

    private Context mContext;
    private RensavelApplication mRensavelApplication;

    private static String TAB_INDEX_KEY = "tab_index";
    private SwipyRefreshLayout mSwipyRefreshLayout;
    /**
     * Public so ResultsActivity and ResultsTabAdapter can read its adapter; null until
     * onCreateView runs.
     */
    public RecyclerView mRvResults;
    ResultsListAdapter mResultsListAdapter;

    /**
     * The position goes into the arguments bundle rather than a field so it is still there when
     * the fragment manager recreates the fragment.
     */
    public static Fragment newInstance(int position){
        Fragment frag = new ResultsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_INDEX_KEY, position);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        mRensavelApplication = ((RensavelApplication) getActivity().getApplicationContext());
        if(getArguments() != null) {
            // A missing key falls back to position 0.
            int position = getArguments().getInt(TAB_INDEX_KEY, 0);
            mPageType = PageType.getPageTypeByPosition(position);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result_list_yp_wp_content, container, false);
        mSwipyRefreshLayout  = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefreshlayout);

        mRvResults = (RecyclerView) view.findViewById(R.id.yp_wp_list_view);
        TextView mTvNoMatches  = (TextView) view.findViewById(R.id.no_matches);

        List<SearchListItem> searchListItems;
        if(PageType.YELLOW_PAGES.equals(mPageType)){
            searchListItems = mRensavelApplication.getSearchCombinedIsResult().getSearchYpIsResult().getAdsAndCompanies();
        }
        else {
            searchListItems = mRensavelApplication.getSearchCombinedIsResult().getSearchWpIsResult().getPersons();
        }

        // The adapter keeps this list object itself, so later addItems calls append to it.
        mResultsListAdapter = new ResultsListAdapter(getContext(), searchListItems);
        mRvResults.setAdapter(mResultsListAdapter);

        // When isNotEmpty reports no items, the list is hidden and the no-matches text shown; the
        // adapter is set either way.
        if (CommonsUtils.isNotEmpty(searchListItems)) {
            mRvResults.setVisibility(View.VISIBLE);
            mTvNoMatches.setVisibility(View.GONE);
        }
        else {
            mRvResults.setVisibility(View.GONE);
            mTvNoMatches.setVisibility(View.VISIBLE);
        }

        // disable nested scrolling
        ViewCompat.setNestedScrollingEnabled(mRvResults, false);
        mRvResults.setNestedScrollingEnabled(false);
        // Tells RecyclerView that content changes do not alter the list's own size, so it can skip
        // re-measuring itself.
        mRvResults.setHasFixedSize(true);



        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvResults.setLayoutManager(layoutManager);

        swipyHandling();
        return view;
    }



    /**
     * adding a swipeRefreshLayout event to trigger the load of additional data into the list
     * wrapping the search result list
     */
    private void swipyHandling(){
        this.mSwipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // The index is this tab's non-ad row count: a list of 12 rows with 2 ads asks for
                // results starting at 10.
                SearchParams searchParams = mRensavelApplication.getSearchParams();
                // This writes into the shared params object held by the application, which is also
                // what the response's params are compared against.
                searchParams.setIndex(mResultsListAdapter.getItemCountWithoutAdvertisements());
                IntentServiceHelper.search(mContext, searchParams);
            }
        });
        this.mSwipyRefreshLayout.setDistanceToTriggerSync(80);
    }



    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLoadMore(SearchCombinedIsResult combinedIsResult){
        // Only a page that starts where this tab's list ends continues it (the other tab may have
        // asked for it).
        if(combinedIsResult != null && Integer.valueOf(mResultsListAdapter.getItemCountWithoutAdvertisements())
                .equals(combinedIsResult.getParams().getIndex())){

            List<SearchListItem> searchListItems;
            if(PageType.YELLOW_PAGES.equals(mPageType)){
                searchListItems = combinedIsResult.getSearchYpIsResult().getAdsAndCompanies();
            }
            else {
                searchListItems = combinedIsResult.getSearchWpIsResult().getPersons();
            }

            mResultsListAdapter.addItems(searchListItems);

            // The spinner is stopped only when this fragment takes the page; a fragment that
            // ignores the response keeps its own state.
            mSwipyRefreshLayout.setRefreshing(false);

            // Only the tab currently shown scrolls 200 pixels down to reveal the new rows.
            if(mRensavelApplication.getCurrentPageType().equals(mPageType)){
                mRvResults.smoothScrollBy(0, 200);
            }

            // analytics
            AnalyticsFacade.sendLoadedMoreItems(getActivity(), searchListItems, mPageType);
        }
    }

}
