/*
 * Builds the detail page for the DetailItem stored in RensavelApplication: it binds the item into
 * the layout, fills or hides the photo and video strips, wires the activity's FAB to a context
 * menu, and routes taps on the topic buttons. Most buttons replace this fragment's parent
 * container with a sub-fragment on the back stack and send an analytics event; map and route taps
 * act without navigating. The item is read once in onCreateView and shared by all listeners
 * through mDetailItem.
 */
package at.rensavel.ui.page.detail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.rensavel.RensavelApplication;
import at.rensavel.analytics.AnalyticsFacade;
import at.rensavel.rensavel.R;
import at.rensavel.rensavel.databinding.FragmentDetailBinding;
import at.rensavel.model.ui.DetailItem;
import at.rensavel.model.ui.type.PageType;
import at.rensavel.ui.page.detail.fragment.DetailAllContactsFragment;
import at.rensavel.ui.page.detail.fragment.DetailFabContextMenuFragment;
import at.rensavel.ui.page.detail.fragment.DetailMoreInfoFragment;
import at.rensavel.ui.page.detail.fragment.DetailNewsFragment;
import at.rensavel.ui.page.detail.fragment.DetailOfferFragment;
import at.rensavel.ui.page.detail.fragment.DetailRatingFragment;
import at.rensavel.ui.page.detail.fragment.images.ImagesPagerFragment;
import at.rensavel.ui.page.detail.fragment.videos.VideosHelper;
import at.rensavel.ui.page.general.RensavelPreferences;
import at.rensavel.ui.page.general.map.MapFragment;
import at.rensavel.util.IntentUtils;

/**
 * Shows the DetailItem held by RensavelApplication rather than one passed in arguments. The
 * activity's FAB is visible only while this fragment is resumed.
 */
public class DetailMainFragment extends Fragment {

    public static final String TAG = DetailMainFragment.class.getSimpleName();

    private DetailItem mDetailItem;

    /**
     * The FAB belongs to the activity layout, not to this fragment, so it may be null; each use
     * checks for that.
     */
    FloatingActionButton mFloatingActionButton;

    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Kept so click handlers can reach the host activity after the view is built; the FAB
        // handler casts it to FragmentActivity.
        mContext = getContext();
        RensavelApplication rensavelApplication = (RensavelApplication) getActivity().getApplicationContext();
        // The item must be set before this fragment is created, as DetailActivity does before
        // starting; it must be non-null because its photos, videos and id are read below.
        mDetailItem = rensavelApplication.getDetailItem();

        //init FAB
        mFloatingActionButton = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        if (mFloatingActionButton != null) {
            mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DetailFabContextMenuFragment fobMenu = new DetailFabContextMenuFragment();
                    // The menu gets the item loaded in onCreateView.
                    fobMenu.setItem(mDetailItem);

                    if (mContext != null) {
                        FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();
                        fobMenu.show(fm, "");
                    }
                }
            });
        }

        // onFab if first detail view call
        if (RensavelPreferences.isFirstTimeOnDetailView(getActivity())) {
            if (mFloatingActionButton != null) {
                mFloatingActionButton.performClick();
            }
        }
        FragmentDetailBinding detailBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_detail, container, false);
        detailBinding.setItem(mDetailItem);

        View rootView = detailBinding.getRoot();
        setOnclickListeners(rootView);

        // set images list
        ViewGroup imagesScrollView = (ViewGroup) rootView.findViewById(R.id.images_scrollview);
        // A null or empty photo list hides the strip instead of showing an empty row; videos
        // follow the same rule below.
        if ((mDetailItem.getPhotos() != null) && (!mDetailItem.getPhotos().isEmpty())) {
            ImagesPagerFragment.setImagesHorizontalScroll(mDetailItem.getPhotos(), imagesScrollView);
        } else {
            imagesScrollView.setVisibility(View.GONE);
        }

        // set video list
        ViewGroup videoScrollView = (ViewGroup) rootView.findViewById(R.id.videos_scrollview);
        if ((mDetailItem.getVideoGroups() != null) && (!mDetailItem.getVideoGroups().isEmpty())) {
            VideosHelper.setVideoScrollView(mDetailItem, videoScrollView);
        } else {
            videoScrollView.setVisibility(View.GONE);
        }

        return rootView;
    }

    private void setOnclickListeners(View rootView) {
        // One shared listener serves all seven views; openDetailFragmentForTopicID tells them
        // apart by view id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetailFragmentForTopicID(v);
            }
        };

        rootView.findViewById(R.id.detail_offer_btn).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.detail_tellaustria_btn).setOnClickListener(onClickListener); // topic
        rootView.findViewById(R.id.detail_rating_btn).setOnClickListener(onClickListener); // topic
        rootView.findViewById(R.id.detail_moreinfo_btn).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.detail_contactinfos_btn).setOnClickListener(onClickListener); // topic
        rootView.findViewById(R.id.map_image).setOnClickListener(onClickListener); // topic
        rootView.findViewById(R.id.route_image).setOnClickListener(onClickListener); // topic
    }

    private void openDetailFragmentForTopicID(View view) {

        // The page type is read on each tap, so the analytics event records the page current at
        // that moment.
        PageType type = ((RensavelApplication) mContext.getApplicationContext()).getCurrentPageType();

        // id.toString() below requires the item's id to be non-null.
        Integer id = mDetailItem.getId();

        Fragment frag;
        switch (view.getId()) {
            case R.id.detail_contactinfos_btn:
                frag = new DetailAllContactsFragment();
                AnalyticsFacade.sendContactInfosVisible(mContext, id.toString(), type);
                break;
            case R.id.detail_offer_btn:
                frag = new DetailOfferFragment();
                AnalyticsFacade.sendOfferVisible(mContext, id.toString(), type);
                break;
            case R.id.detail_tellaustria_btn:
                frag = new DetailNewsFragment();
                AnalyticsFacade.sendDirectMessageVisible(mContext, id.toString(), type);
                break;
            case R.id.detail_rating_btn:
                frag = new DetailRatingFragment();
                AnalyticsFacade.sendReviewsVisible(mContext, id.toString(), type);
                break;

            case R.id.detail_moreinfo_btn:
                frag = new DetailMoreInfoFragment();
                AnalyticsFacade.sendDetailMoreInfos(mContext, id.toString(), type);
                break;
            case R.id.map_image:
                // Map and route taps return early, so no sub-fragment is added and no back-stack
                // entry is made.
                MapFragment.showMapView(mContext, id);
                AnalyticsFacade.sendMap(mContext, id.toString(), type);
                return; // no navigation to fragment
            case R.id.route_image:
                IntentUtils.openGoogleMapsRoute(mContext, mDetailItem.getSearchListItem(), type);
                return; // no navigation to fragment
            default:
                // An unknown id only logs a warning.
                Log.w(TAG, "btn/resource not found");
                return; // no navigation to fragment
        }
        // The sub-fragment replaces whatever container holds this fragment's view, so no container
        // id is hard-coded; getView() must be non-null, which holds for taps while the view
        // exists.
        int currentContainerId = ((ViewGroup) getView().getParent()).getId();
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(currentContainerId, frag)
                .addToBackStack(frag.getTag())
                .commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A sub-fragment replacing this one pauses it, so sub-pages are shown without the FAB and
        // it returns when this page resumes.
        if (mFloatingActionButton != null) {
            mFloatingActionButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mFloatingActionButton != null) {
            mFloatingActionButton.setVisibility(View.GONE);
        }
    }

}
