/*
 * Fills the start page with five branch shortcuts and a blog web view, and runs the searches
 * started from those shortcuts. When GPS is available and a position is known, a shortcut tap
 * searches near that position and keeps the params and a new progress dialog in fields; otherwise
 * it opens the search page prefilled with the branch text. Replies arrive over EventBus only
 * between onResume and onPause. A combined result is stored on the application and ResultsActivity
 * is opened, while an error goes to ErrorUtils together with the dialog and the last params. Those
 * two fields are the state shared by the click handler and the event handlers.
 */
package at.rensavel.ui.page.start;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import at.rensavel.RensavelApplication;
import at.rensavel.analytics.AnalyticsFacade;
import at.rensavel.rensavel.R;
import at.rensavel.model.general.SearchParams;
import at.rensavel.model.general.isResult.ErrorIsResult;
import at.rensavel.model.general.isResult.SearchCombinedIsResult;
import at.rensavel.service.service.helper.IntentServiceHelper;
import at.rensavel.ui.page.general.loading.LoadingProgressDialog;
import at.rensavel.ui.page.results.ResultsActivity;
import at.rensavel.ui.routing.Routing;
import at.rensavel.util.ErrorUtils;
import at.rensavel.util.RensavelLocationManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StartFragment extends Fragment {

    private static final String TAG = StartFragment.class.getSimpleName();

    private Context mContext;
    private RensavelApplication mRensavelApplication;
    /**
     * Set only by a branch search with a known position; otherwise it stays null or keeps the
     * params of an earlier search.
     */
    private SearchParams mLastSearchParams;
    /**
     * Replaced by a new dialog on each branch search, so hide and dismiss act on the most recent
     * one.
     */
    private LoadingProgressDialog mProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage_content, container, false);

        mContext = getContext();
        mRensavelApplication = (RensavelApplication) mContext.getApplicationContext();

        setBranches(view);
        setBlog(view);

        return view;
    }

    private void setBlog(View view) {
        WebView webview = (WebView) view.findViewById(R.id.blog_wv);
        // When the layout has no blog view this step is skipped without any message.
        if ( webview != null ) {
            webview.getSettings().setJavaScriptEnabled(true);
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // Shows a short toast on a load error and otherwise leaves the web view as it
                    // is.
                    Toast.makeText(StartFragment.this.getActivity(), getString(R.string.error_loading_blog_on_start), Toast.LENGTH_SHORT).show();
                }
            });
            webview.loadUrl("http://www.directory.example/blog/");
        }
    }

    private void setBranches(View viewFragment) {
        ViewGroup branchList = (ViewGroup) viewFragment.findViewById(R.id.branches_list);
        if ( branchList != null ) {

            // Click listener shared by all branch items: searches nearby when a location is known,
            // otherwise opens the search page with the branch prefilled.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The term is read from the tapped item's own label, so the search uses the
                    // displayed, localized branch text rather than a fixed key.
                    TextView tvBranch = (TextView) v.findViewById(R.id.branch_text);
                    RensavelLocationManager locationManager = mRensavelApplication.getRensavelLocationManager(mContext);

                    if (locationManager.isGpsAvailable(getActivity()) && locationManager.getCurrentLocation() != null) {
                        mLastSearchParams = new SearchParams(tvBranch.getText().toString(), locationManager.getCurrentLocation());
                        mProgressDialog = new LoadingProgressDialog(getActivity());
                        // The connection check and dialog handling happen inside the helper; the
                        // outcome comes back later through the subscribers below.
                        IntentServiceHelper.searchWithConnectionCheck(getActivity(), mLastSearchParams, mProgressDialog);
                    }
                    else {
                        Routing.startSearchActivity(getActivity(), tvBranch.getText().toString());
                    }
                }
            };

            // Add the branch items
            LayoutInflater inflater = getActivity().getLayoutInflater();

            // Each item is inflated against the list for its layout params but attached with
            // addView. Items therefore appear in the order they are added: doctor, restaurant,
            // hairdresser, contractor, hotel.
            View branchview = inflater.inflate(R.layout.homepage_branch_item, branchList, false);
            branchview.setOnClickListener(clickListener);
            ((ImageView) branchview.findViewById(R.id.branch_image)).setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.doctor));
            ((TextView) branchview.findViewById(R.id.branch_text)).setText(R.string.doctor);
            branchList.addView(branchview);


            View branchview2 = inflater.inflate(R.layout.homepage_branch_item, branchList, false);
            branchview2.setOnClickListener(clickListener);
            ((ImageView) branchview2.findViewById(R.id.branch_image)).setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.restaurant));
            ((TextView) branchview2.findViewById(R.id.branch_text)).setText(R.string.restaurant);
            branchList.addView(branchview2);

            View branchview3 = inflater.inflate(R.layout.homepage_branch_item, branchList, false);
            branchview3.setOnClickListener(clickListener);
            ((ImageView) branchview3.findViewById(R.id.branch_image)).setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.friseur));
            ((TextView) branchview3.findViewById(R.id.branch_text)).setText(R.string.hairdresser);
            branchList.addView(branchview3);

            View branchview4 = inflater.inflate(R.layout.homepage_branch_item, branchList, false);
            branchview4.setOnClickListener(clickListener);
            ((ImageView) branchview4.findViewById(R.id.branch_image)).setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.constructor));
            ((TextView) branchview4.findViewById(R.id.branch_text)).setText(R.string.contractor);
            branchList.addView(branchview4);

            View branchview5 = inflater.inflate(R.layout.homepage_branch_item, branchList, false);
            branchview5.setOnClickListener(clickListener);
            ((ImageView) branchview5.findViewById(R.id.branch_image)).setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.hotel));
            ((TextView) branchview5.findViewById(R.id.branch_text)).setText(R.string.hotel);
            branchList.addView(branchview5);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means results posted while the fragment is
        // not resumed never reach it, because these subscribers are not sticky.
        EventBus.getDefault().register(this);
        // Sent on every resume, so each return to this screen is counted again.
        AnalyticsFacade.sendStartedApp( getActivity() );
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        if (mProgressDialog!=null) {
            // hide() leaves the dialog object in place; dismiss() is called only when a combined
            // result arrives.
            mProgressDialog.hide();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleIsResult(SearchCombinedIsResult combinedResult) {
        Log.d(TAG, "GOT something for "+ combinedResult.getParams().getWhat());
        // Params and result are put on the application before ResultsActivity starts, because the
        // intent carries no extras.
        mRensavelApplication.setSearchParams(combinedResult.getParams());
        mRensavelApplication.setSearchCombinedIsResult(combinedResult);
        mContext.startActivity(new Intent(mContext, ResultsActivity.class));
        // Any combined result posted while the fragment is resumed lands here, including results
        // of searches this fragment did not start, so the dialog may still be null.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleIsResult(ErrorIsResult errorIsResult) {
        Exception e = errorIsResult.getException();
        // mLastSearchParams is null here if no branch search with a known position has been
        // started in this fragment.
        ErrorUtils.handleSocketTimeoutExceptionFromStartAndSearch(getActivity(), e, mProgressDialog, mLastSearchParams);
    }

}
