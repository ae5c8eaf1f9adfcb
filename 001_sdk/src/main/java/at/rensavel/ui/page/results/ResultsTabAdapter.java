/*
 * Supplies one ResultsFragment per enabled page type, caches them in mPageFragments, and reacts to
 * page selection through changeTab. changeTab recolours the tabs with the page type's colour,
 * records the current page type on the application, sends analytics, and on tablets hides the
 * detail pane and clears the highlighted row of the previously tracked tab. The constructor calls
 * changeTab(0) so the first tab's state exists before any swipe.
 */
package at.rensavel.ui.page.results;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import at.rensavel.RensavelApplication;
import at.rensavel.analytics.AnalyticsFacade;
import at.rensavel.rensavel.R;
import at.rensavel.model.ui.type.PageType;

import java.util.ArrayList;
import java.util.List;

/**
 * paging adapter switches between yellow and white pages tab
 */
public class ResultsTabAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener{

    /**
     * Searched by each fragment's page type position, not by list index.
     */
    private List<ResultsFragment> mPageFragments = new ArrayList<>();
    private final Context mContext;
    /**
     * -1 means no tab recorded yet; it is only updated when a detail pane exists.
     */
    private int mPreviousTabPosition = -1;
    private final RensavelApplication mRensavelApplication;

    ResultsTabAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
        mRensavelApplication = ((RensavelApplication) context.getApplicationContext());


        // On phones the TabLayout is appended to the app bar only after this adapter is created,
        // so this first call finds no TabLayout and sets no colours.
        changeTab(0);
    }

    private void setStateColors(int tabIndex){
        TabLayout tabLayout = (TabLayout) ((FragmentActivity) mContext).findViewById(R.id.tablayout_yp_wp);
        if(tabLayout != null) {
            int normalTextColor = ContextCompat.getColor(mContext, R.color.lightgrey);
            // The selected colour is read from PageType.values() by tab index, so tab order must
            // match the enum order.
            int selectedTextColor = ContextCompat.getColor(mContext, PageType.values()[tabIndex].getColorId());
            tabLayout.setTabTextColors(normalTextColor, selectedTextColor);
            tabLayout.setSelectedTabIndicatorColor(selectedTextColor);
        }
    }
    @Override
    public int getCount() {
        // The tab count comes from the enabled page types only.
        return PageType.getAllEnabledPageTypes().length;
    }

    @Override
    public Fragment getItem(int position) {
        ResultsFragment resultFrag = null;
        // if the fragment already exists use it
        for ( ResultsFragment frag: mPageFragments) {
            // If several cached fragments matched, the last one in the list would win.
            if (PageType.getPositionByPageType(frag.getPageType()) == position){
                resultFrag = frag;
            }
        }
        if(resultFrag == null){
            resultFrag = (ResultsFragment) ResultsFragment.newInstance(position);
            // Caching the new fragment lets changeTab and ResultsActivity get the same instance
            // back for that position.
            mPageFragments.add(resultFrag);
        }
        return resultFrag;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(PageType.values()[position].getStringId());
    }

    private void changeTab(int position){
        PageType pageType = PageType.getPageTypeByPosition(position);

        setStateColors(position);

        // Set the current page type
        mRensavelApplication.setCurrentPageType(pageType);
        AnalyticsFacade.sendCurrentTabList(mContext, mRensavelApplication, pageType);

        // if we are on a tablet and the detail view is shown
        ViewGroup tabletDetailView = (ViewGroup) ((FragmentActivity) mContext).findViewById(R.id.fragment_result_detail_yp_wp);
        if(tabletDetailView != null) {

            // hide detail view
            tabletDetailView.setVisibility(View.GONE);

            //removing selection done in the list
            if (mPreviousTabPosition != -1) {
                // A cached fragment whose view was never created has a null list, and the
                // resulting NullPointerException is ignored.
                try {
                    ResultsFragment frag = (ResultsFragment) getItem(mPreviousTabPosition);
                    ResultsListAdapter adapter = (ResultsListAdapter) frag.mRvResults.getAdapter();
                    adapter.setSelectedListItem(null);
                } catch (NullPointerException ignored) {
                }
            }
            // Recorded only on tablets, so on phones the previous position stays -1 and no
            // selection is cleared.
            mPreviousTabPosition = position;
        }
    }



    @Override
    public void onPageSelected(int position) {
        changeTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Not implemented
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Not implemented
    }

}
