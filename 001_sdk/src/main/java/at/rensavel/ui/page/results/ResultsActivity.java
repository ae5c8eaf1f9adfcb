/*
 * Shows search results as swipeable tabs, one ResultsFragment per page type, and opens a chosen
 * result's detail either in a new DetailActivity on phones or in an embedded detail pane on
 * tablets. Tablet mode is set in setContentMain from whether the inflated layout has a map frame,
 * and mIsTablet stays false until then, so setAppBar and onCreateOptionsMenu rely on
 * setContentMain having run first. The tab switcher attaches one ResultsTabAdapter to the
 * ViewPager, plus a listener that records the current page type on the application and re-zooms
 * the map. Detail and error results arrive over EventBus only between onResume and onPause, and
 * search params, results, the progress dialog and the last selected detail id all live on the
 * shared application object.
 */
package at.rensavel.ui.page.results;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.rensavel.RensavelApplication;
import at.rensavel.analytics.AnalyticsFacade;
import at.rensavel.rensavel.R;
import at.rensavel.rensavel.databinding.FragmentResultListYpWpToolbarBinding;
import at.rensavel.model.general.SearchParams;
import at.rensavel.model.general.SearchType;
import at.rensavel.model.general.isResult.DetailIsResult;
import at.rensavel.model.general.isResult.ErrorIsResult;
import at.rensavel.model.ui.type.PageType;
import at.rensavel.ui.page.detail.DetailActivity;
import at.rensavel.ui.page.detail.DetailMainFragment;
import at.rensavel.ui.page.general.AbstractBaseActivity;
import at.rensavel.ui.page.general.map.MapFragment;
import at.rensavel.ui.routing.Routing;
import at.rensavel.util.ErrorUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResultsActivity extends  AbstractBaseActivity {


    /**
     * True when the content layout contains R.id.fragment_map; decides where the TabLayout lives
     * and whether the map menu item is shown.
     */
    private boolean mIsTablet;

    /**
     * Also used by handleDetailIsResult to reach the visible ResultsFragment and its selected row.
     */
    ResultsTabAdapter mTabAdapter;
    protected MenuItem mMapMenu;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ResultsFragment reads this combined result directly when it builds its list, so without
        // it control goes back to the search page and this activity finishes.
        if(mRensavelApplication.getSearchCombinedIsResult() == null){
            // if search result is not set go back to the search and kill activity
            Routing.startSearchActivity(this, null);
            finish();
        }
    }

    @Override
    public void setContentMain(ViewGroup contentContainer) {
        this.getLayoutInflater().inflate(R.layout.fragment_result_main_yp_wp, contentContainer, true);
        // Only the tablet variant of the layout has this frame; on phones findViewById returns
        // null.
        ViewGroup mapFrameLayout = (ViewGroup) findViewById(R.id.fragment_map);
        // if views exist we are on a tablet
        this.mIsTablet = mapFrameLayout != null;
        // The lookup keeps a second MapFragment from being added when the activity is recreated
        // and the fragment manager has already restored the earlier one.
        if(this.mIsTablet && getSupportFragmentManager().findFragmentById(mapFrameLayout.getId()) == null){
            Fragment mapFrag = new MapFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(mapFrameLayout.getId(), mapFrag);
            ft.commit();
        }
    }

    @Override
    public void setAppBar(ViewGroup appbarContainer) {
        setTabswitcher();
        // The title is hidden because setToolbar puts the search terms into the toolbar instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void setToolbar(Toolbar toolbarContainer) {
        SearchParams searchParams = mRensavelApplication.getSearchParams();
        // Without search params nothing is inflated and the toolbar keeps its default content,
        // logo included.
        if(searchParams != null){
            // get the container from content main and inflate with toolbar layout
            ViewGroup realToolBarContainer = (ViewGroup) findViewById(R.id.toolbarContainer);
            // The toolbar layout is attached at once into the toolbarContainer from the content
            // layout, not into the Toolbar passed in.
            FragmentResultListYpWpToolbarBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_result_list_yp_wp_toolbar, realToolBarContainer, true);
            View view = binding.getRoot();
            TextView tvWhat = (TextView) view.findViewById(R.id.toolbar_what);
            TextView tvWhere = (TextView) view.findViewById(R.id.toolbar_where);

            tvWhat.setText(searchParams.getWhat());
            // Separate format strings give screen readers a full phrase instead of the bare search
            // term.
            tvWhat.setContentDescription(String.format(mContext.getString(R.string.access_search_term_is), searchParams.getWhat()));
            // Coordinates take precedence: a search with coordinates is shown as the surroundings
            // text even if getWhere also holds a place.
            if(searchParams.getCoords() != null){
                tvWhere.setText(mContext.getString(R.string.search_in_surroundings));
                tvWhere.setContentDescription(mContext.getString(R.string.access_search_in_surroundings));
            }
            else {
                tvWhere.setText(String.format(mContext.getString(R.string.search_in_x), searchParams.getWhere()));
                tvWhere.setContentDescription(String.format(mContext.getString(R.string.access_search_in_x), searchParams.getWhere()));
            }

            // hide logo (we show what and where in the toolbar on the left)
            toolbarContainer.findViewById(R.id.hbdlogo).setVisibility(View.GONE);
        }
    }

    /**
     * Both branches give the ViewPager the same adapter and listeners; they differ only in where
     * the TabLayout comes from: the content layout on tablets, or a separately inflated app bar
     * layout on phones that is appended to R.id.app_bar_container.
     */
    private void setTabswitcher(){

        if(this.mIsTablet){
            this.mViewPager = (ViewPager) this.findViewById(R.id.tab_fragment_result_list_yp_wp);
            mTabAdapter = new ResultsTabAdapter(getSupportFragmentManager(), this);
            this.mViewPager.setAdapter(mTabAdapter);
            // Two listeners are registered: the adapter recolours tabs and resets selection on
            // page change, and tabChangeListener updates the page type and map.
            this.mViewPager.addOnPageChangeListener(mTabAdapter);
            this.mViewPager.addOnPageChangeListener(tabChangeListener);
            TabLayout tabLayout = (TabLayout) this.findViewById(R.id.tablayout_yp_wp);
            tabLayout.setupWithViewPager(mViewPager);
        }
        else {
            // Inflated with no parent so it can be added to the app bar container by hand below.
            View v = getLayoutInflater().inflate(R.layout.fragment_result_list_yp_wp_appbar, null, false);
            this.mViewPager = (ViewPager) this.findViewById(R.id.tab_fragment_result_list_yp_wp);
            // ResultsTabAdapter casts this context to FragmentActivity to look up views; the view
            // comes from the activity's own inflater.
            mTabAdapter = new ResultsTabAdapter(getSupportFragmentManager(), v.getContext());
            this.mViewPager.setAdapter(mTabAdapter);
            this.mViewPager.addOnPageChangeListener(mTabAdapter);
            this.mViewPager.addOnPageChangeListener(tabChangeListener);
            TabLayout tabLayout = (TabLayout) v.findViewById(R.id.tablayout_yp_wp);
            tabLayout.setupWithViewPager(mViewPager);
            // adding the tab bar to the app bar container
            ((ViewGroup) findViewById(R.id.app_bar_container)).addView(v);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // The map item is only made visible on phones; tablets already show the map beside the
        // list.
        if(!this.mIsTablet){
            mMapMenu = menu.findItem(R.id.menu_showmap);
            mMapMenu.setVisible(true);
        }
        return result;
    }

    /**
     * Stores the detail item on the application, then starts DetailActivity when the layout has no
     * detail pane, or on tablets replaces the pane's fragment with a new DetailMainFragment and
     * reveals the pane.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDetailIsResult(DetailIsResult detailIsResult){
        // Events without a detail item are ignored entirely, including hiding the progress dialog.
        if(detailIsResult != null && detailIsResult.getDetailItem() != null){
            mRensavelApplication.setDetailItem(detailIsResult.getDetailItem());

            ViewGroup tabletDetailView = (ViewGroup) this.findViewById(R.id.fragment_result_detail_yp_wp);
            if(tabletDetailView == null) {
                // is phone
                Intent detailIntent = new Intent(mContext, DetailActivity.class);
                // The intent carries no extras; the item was stored on the application just above.
                startActivity(detailIntent);
            }
            else {
                // is tablet
                Fragment frag = new DetailMainFragment();
                getSupportFragmentManager().beginTransaction().replace(tabletDetailView.getId(), frag, frag.getTag()).commit();
                // The pane may be hidden because ResultsTabAdapter sets it GONE on every tab
                // change.
                if(tabletDetailView.getVisibility() == View.GONE){
                    tabletDetailView.setVisibility(View.VISIBLE);
                }
            }

            // hide loading dialog when we populated the data
            if (mRensavelApplication.getProgressDialog() != null) {
                mRensavelApplication.getProgressDialog().hide();
            }

            //send analytics info
            int listPosition = -1;
            // A null anywhere in this chain, such as a fragment whose list view was not created
            // yet, leaves listPosition at -1 for analytics; -1 is also what the list adapter
            // reports before any row was clicked.
            try {
                ResultsFragment frag = (ResultsFragment) mTabAdapter.getItem(mViewPager.getCurrentItem());
                ResultsListAdapter adapterList = (ResultsListAdapter) frag.mRvResults.getAdapter();
                listPosition = adapterList.getCurrentlySelectedPosition();
            } catch (NullPointerException ignored) {
            }

            AnalyticsFacade.sendDetailsContent(mContext, detailIsResult.getDetailItem(), listPosition);
        }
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
    public void handleErrorIsResult(ErrorIsResult errorIsResult){
        // The search type follows the current tab: WHITE_PAGES maps to WP and any other page type
        // to YP; it is passed with the last selected id and the stored progress dialog to
        // ErrorUtils.
        Exception e = errorIsResult.getException();
        SearchType searchType = SearchType.YP;
        if(PageType.WHITE_PAGES.equals(mRensavelApplication.getCurrentPageType())){
            searchType = SearchType.WP;
        }
        Integer id = mRensavelApplication.getLastSelectedDetailId();
        ErrorUtils.handleSocketTimeoutExceptionFromDetailActivity(this, e, mRensavelApplication.getProgressDialog(), searchType, id);
    }

    private ViewPager.OnPageChangeListener tabChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            //reset page Type to the currently viewed tab
            RensavelApplication application = (RensavelApplication) getApplicationContext();
            // The position indexes PageType.values() directly, so the tab order has to match the
            // enum's declaration order.
            application.setCurrentPageType(PageType.values()[position]);

            // need to get the map fragment
            MapFragment map_fragment = ((MapFragment)getSupportFragmentManager().findFragmentByTag(MapFragment.TAG));
            if(map_fragment == null){
                map_fragment = (MapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_map);
            }

            // When neither lookup finds a map, the tab change only updates the page type.
            if(map_fragment != null) {
                map_fragment.reZoom();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

}
