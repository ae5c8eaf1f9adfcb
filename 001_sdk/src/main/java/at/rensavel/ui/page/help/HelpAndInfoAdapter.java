/*
 * Feeds a pager with three web pages (info, terms of use and help), each a WebView loading a URL
 * from string resources, and reports each shown page to analytics. The constructor builds the
 * fixed list and tracks the first page. Later pages are tracked through onPageSelected once the
 * pager has this adapter registered as its page-change listener. Titles and URLs come from the
 * same list index, so the order in the constructor decides the tab order.
 */
package at.rensavel.ui.page.help;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import at.rensavel.analytics.AnalyticsFacade;
import at.rensavel.rensavel.R;

import java.util.ArrayList;
import java.util.List;

public class HelpAndInfoAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener
{
    private Context mContext;
    private List<HelpAndInfoModel> mInfos2show;

    public HelpAndInfoAdapter(Context context)
    {
        mContext = context;

        // Positions follow insertion order: 0 info, 1 terms, 2 help. The ids 1 to 3 are what
        // trackState switches on.
        mInfos2show = new ArrayList<>();
        mInfos2show.add(new HelpAndInfoModel(1, "Info", context.getString(R.string.web_info)));
        mInfos2show.add(new HelpAndInfoModel(2, "Nutzungsbedingungen", context.getString(R.string.web_terms)));
        mInfos2show.add(new HelpAndInfoModel(3, "Hilfe", context.getString(R.string.web_help)));

        // initial track event
        int defaultPosition = 0;
        // Position 0 is tracked here because the page shown first is not reached through a
        // selection event.
        trackState(defaultPosition);
    }

    @Override
    public int getCount()
    {
        return mInfos2show.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // Inflated with attachToRoot false and added by hand, so the returned view is also the key
        // object that isViewFromObject compares against.
        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.webview, container, false);

        WebView wv = (WebView) v.findViewById(R.id.webview);
        wv.loadUrl(mInfos2show.get(position).infoUrl);
        container.addView(v);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return mInfos2show.get(position).infoTitle;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        trackState(position);
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    /**
     * Maps by modelId, not by position, so reordering the list keeps each page's event. For
     * example, position 1 holds id 2 and sends the terms event. An id outside 1 to 3 sends
     * nothing.
     */
    private void trackState(int position)
    {
        int objectId = mInfos2show.get(position).modelId;

        switch (objectId){
            case 1:
                AnalyticsFacade.sendInfo(mContext);
                break;
            case 2:
                AnalyticsFacade.sendTermsAndContions(mContext);
                break;
            case 3:
                AnalyticsFacade.sendHelp(mContext);
                break;
        }
    }

    private class HelpAndInfoModel
    {
        int modelId;
        String infoTitle;
        String infoUrl;

        public HelpAndInfoModel(int id, String title, String infoUrl)
        {
            this.modelId = id;
            this.infoTitle = title;
            this.infoUrl = infoUrl;
        }
    }

}
