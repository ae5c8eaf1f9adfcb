/*
 * Shows a full-screen dialog with a quarter-circle menu of action buttons around the floating
 * action button on the detail page. onCreateView posts a runnable; it runs after 3000 ms the first
 * time the detail view is seen and after no delay otherwise. The runnable picks the sub-item ids
 * that apply to the item, positions each item and a rotated text label on an arc, then animates
 * them in. Tapping the toggle button plays the hide animation, whose end listener dismisses the
 * dialog. Any action button runs its IntentUtils call and dismisses the dialog at once. setItem
 * must be called before the fragment is shown, because the runnable and onResume read the item.
 */
package at.rensavel.ui.page.detail.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import at.rensavel.RensavelApplication;
import at.rensavel.analytics.AnalyticsFacade;
import at.rensavel.rensavel.R;
import at.rensavel.model.ui.DetailItem;
import at.rensavel.model.ui.SearchListItem;
import at.rensavel.model.ui.type.DetailType;
import at.rensavel.model.ui.type.PageType;
import at.rensavel.ui.page.general.RensavelPreferences;
import at.rensavel.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment showing context menu on detail page, when FAB (Floating Action Button) is pressed
 */

public class DetailFabContextMenuFragment extends DialogFragment {

    private Context mContext;
    private DetailItem mItem;
    /**
     * Built in the delayed runnable and then read by positioning, show and hide. An item at index
     * i has its text label at id SUBMENU_TV_ID + i.
     */
    private List<Integer> mSubMenuItems;
    /**
     * Base id for the generated labels, so the label of sub-item i can be found again with
     * findViewById(300 + i).
     */
    private final int SUBMENU_TV_ID = 300;

    /**
     * Attached only to the sub-items' hide animation, so the dialog closes once the menu has
     * animated out rather than vanishing mid-animation.
     */
    Animation.AnimationListener fabHideAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            getDialog().dismiss();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * One listener serves the toggle button and every sub-item, branching on the tapped view's id.
     * The page type is read at tap time.
     */
    View.OnClickListener fabListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            PageType pageType = ((RensavelApplication) mContext.getApplicationContext()).getCurrentPageType();
            SearchListItem searchListItem = mItem.getSearchListItem();
            switch (view.getId()) {
                case R.id.fab:
                    // The toggle closes the menu with an animation; the dialog is dismissed later
                    // by fabHideAnimationListener, not here.
                    init2hideSubMenuItems();
                    break;
                case R.id.fab_call:
                    IntentUtils.dialPhoneNumber(mContext, searchListItem.getId(), searchListItem.getPhoneValue(), pageType);
                    getDialog().dismiss();
                    break;
                case R.id.fab_share:
                    IntentUtils.shareData(mContext, searchListItem, pageType);
                    getDialog().dismiss();
                    break;
                case R.id.fab_store:
                    IntentUtils.storeToContacts(mContext, mItem, pageType);
                    getDialog().dismiss();
                    break;
                case R.id.fab_route:
                    IntentUtils.openGoogleMapsRoute(mContext, mItem.getSearchListItem(), pageType);
                    getDialog().dismiss();
                    break;
                // The rating button only opens the review page when a rating URL exists, but the
                // dialog is dismissed in either case.
                case R.id.fab_rating:
                    if (mItem.getRatingOverall() != null && mItem.getRatingOverall().getRatingUrl() != null) {
                        IntentUtils.openBrowserInclSendYPWriteReview(mContext, searchListItem.getId(), mItem.getRatingOverall().getRatingUrl(), pageType);
                    }
                    getDialog().dismiss();
                    break;
            }
        }
    };

    /**
     * Must be set before the dialog is shown, since the menu build and onResume dereference mItem.
     */
    public void setItem(DetailItem item) {
        mItem = item;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        //set full screen Style
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // The dim flag goes on the hosting activity's window, not on the dialog's own window.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Retaining the instance keeps mItem across configuration changes; onDestroyView then
        // stops the retained dialog from being dismissed with its view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.fragment_result_detail_fab_dialog_fragment, container, true);

        int delayToShowMenuIMillis = 0;
        final View menuInfo = v.findViewById(R.id.menu_info);

        // The first-time flag is cleared right away, so the intro text and its 3000 ms delay
        // appear only once per stored preference.
        if (RensavelPreferences.isFirstTimeOnDetailView(getActivity())) {
            // show intro fab menu
            menuInfo.setVisibility(View.VISIBLE);
            final Animation fab_tv_animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_tv_show);
            menuInfo.setAnimation(fab_tv_animation);

            RensavelPreferences.setIsFirstTimeOnDetailView(getActivity(), false);

            delayToShowMenuIMillis = 3000;
        }

        // Runs on the UI thread after the delay. Building the menu here means the intro text can
        // play out before the sub-items appear.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                View toggleMenuButton = v.findViewById(R.id.fab);
                toggleMenuButton.setOnClickListener(fabListener);

                // Share and store are always added, so the list holds 2 to 5 ids; call, route and
                // rating depend on the item's data and type.
                mSubMenuItems = new ArrayList<>();
                SearchListItem searchListItem = mItem.getSearchListItem();
                if (mItem != null && searchListItem.getPhoneValue() != null) {
                    mSubMenuItems.add(R.id.fab_call);
                }
                mSubMenuItems.add(R.id.fab_share);
                mSubMenuItems.add(R.id.fab_store);

                if (mItem != null && searchListItem.getLatitude() != null) {
                    mSubMenuItems.add(R.id.fab_route);
                }
                if (mItem != null && DetailType.COMPANY.equals(mItem.getDetailType())) {
                    mSubMenuItems.add(R.id.fab_rating);
                }
                // Positions must be set before the show animation starts. Positioning also creates
                // the labels that init2showSubMenuItems looks up by id.
                calcPositionForSubItems(v, toggleMenuButton);
                init2showSubMenuItems(v);
            }
        };
        v.postDelayed(runnable, delayToShowMenuIMillis);
        return v;
    }

    /**
     * Places the sub-items on a quarter circle of radius action_menu_radius that runs from
     * straight left of the toggle button to straight above it. Each item gets a generated label
     * further out along the same angle.
     */
    private void calcPositionForSubItems(View parentView, View toggleMenuButton) {

        int radius = parentView.getResources().getDimensionPixelSize(R.dimen.action_menu_radius);
        double angleOrbitSegment = 90;
        // The 90° arc is split into equal steps between the first and last item. Example: 4 items
        // give 90 / 3 = 30°, so the angles are 0, 30, 60 and 90. Because the list always holds at
        // least 2 ids, the divisor is at least 1.
        double alphaAngle = angleOrbitSegment / (mSubMenuItems.size() - 1);
        for (int i = 0; i < mSubMenuItems.size(); i++) {
            double currentAngle = alphaAngle * i;

            View menuItem = parentView.findViewById(mSubMenuItems.get(i));

            float x = ((float) (radius * Math.cos(Math.toRadians(currentAngle))));
            // x · tan(angle) equals radius · sin(angle), so (x, y) is the point on the circle.
            // Subtracting both from the toggle button's position moves the item left and up.
            float y = ((float) (x * Math.tan(Math.toRadians(currentAngle))));

            float absolutX = toggleMenuButton.getX() - x;
            float absolutY = toggleMenuButton.getY() - y;

            menuItem.setX(absolutX);
            menuItem.setY(absolutY);


            //infoText
            TextView tv = new TextView(parentView.getContext());
            tv.setId(i + SUBMENU_TV_ID);
            tv.setText(menuItem.getContentDescription());
            // Measuring with 0, 0 (an unspecified MeasureSpec) yields the label's natural size,
            // which sets its distance and vertical centring.
            tv.measure(0, 0);
            tv.setTextColor(Color.WHITE);
            int widthTv = tv.getMeasuredWidth();
            // The label's distance grows with its measured width, so longer labels start further
            // out along the ray.
            int radiusTV = widthTv + parentView.getResources().getDimensionPixelSize(R.dimen.action_menu_radius_textview);

            float tvX = ((float) (radiusTV * Math.cos(Math.toRadians(currentAngle))));
            float tvY = ((float) (tvX * Math.tan(Math.toRadians(currentAngle))));

            float absolutTvX = toggleMenuButton.getX() - tvX;
            // Half the toggle height minus half the label height centres the label vertically
            // against the toggle button.
            float absolutTvY = toggleMenuButton.getY() - tvY + (toggleMenuButton.getHeight() / 2) - tv.getMeasuredHeight() / 2;

            tv.setX(absolutTvX);
            tv.setY(absolutTvY);
            // Rotating by the same angle in degrees lines the label up with the ray from the
            // toggle button to its item.
            tv.setRotation((float) currentAngle);
            ((ViewGroup) parentView).addView(tv);
        }
    }

    /**
     * Shows the toggle button, then each sub-item with its click listener and the fab_show
     * animation, and each label with fab_tv_show.
     */
    private void init2showSubMenuItems(View v) {
        Animation fab_animation = AnimationUtils.loadAnimation(mContext, R.anim.fab_show);
        Animation fab_tv_animation = AnimationUtils.loadAnimation(mContext, R.anim.fab_tv_show);

        // If the dialog is already gone when the delayed runnable fires, nothing is shown.
        if (getDialog() != null) {
            getDialog().findViewById(R.id.fab).setVisibility(View.VISIBLE);

            for (int i = 0; i < mSubMenuItems.size(); i++) {
                View fABitem = getDialog().findViewById(mSubMenuItems.get(i));
                fABitem.setOnClickListener(fabListener);
                fABitem.setAnimation(fab_animation);
                fABitem.setVisibility(View.VISIBLE);

                // Finds the label through the same index-based id that calcPositionForSubItems
                // assigned.
                View infoTv = getDialog().findViewById(i + SUBMENU_TV_ID);
                if (infoTv != null) {
                    infoTv.setAnimation(fab_tv_animation);
                    infoTv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Swaps each item's and label's running animation for the hide animations.
     */
    private void init2hideSubMenuItems() {
        Animation fab_animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_hide);
        Animation fab_tv_animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_tv_hide);
        // Only the items' hide animation carries the dismiss listener; the label animation has
        // none.
        fab_animation.setAnimationListener(fabHideAnimationListener);

        for (int i = 0; i < mSubMenuItems.size(); i++) {
            View fOBitem = getDialog().findViewById(mSubMenuItems.get(i));
            fOBitem.clearAnimation();
            fOBitem.setAnimation(fab_animation);

            View infoTv = getDialog().findViewById(i + SUBMENU_TV_ID);
            if (infoTv != null) {
                infoTv.clearAnimation();
                infoTv.setAnimation(fab_tv_animation);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageType pageType = ((RensavelApplication) getContext().getApplicationContext()).getCurrentPageType();
        // Sends the FAB-opened event on every resume, not only when the dialog is first created.
        AnalyticsFacade.sendFABopened(getContext(), mItem.getId().toString(), pageType);
    }

    @Override
    public void onDestroyView() {
        // keep the retained dialog from being dismissed together with the view
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }


}
