/*
 * Binds a detail-screen layout to a nullable DetailItem. The constructor pulls 23 view and binding
 * slots out of the inflated tree. setItem and invalidateAll mark dirty bits and request a rebind,
 * and executeBindings later turns the item's flags and fields into view visibility, text, an image
 * load and a phone action. An included header binding receives the item's searchListItem and is
 * invalidated, checked and executed together with this one. mDirtyFlags is the state shared
 * between the setters and the binding pass, and it is read and written under the object's lock.
 */
package at.rensavel.rensavel.databinding;

import android.view.View;

import at.rensavel.rensavel.R;

public class FragmentDetailBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(23);
        // One include of detail_header is registered inside the view at slot 1, and its child
        // binding object is stored at slot 18, which the constructor casts to DetailHeaderBinding.
        sIncludes.setIncludes(1, 
            new String[] {"detail_header"},
            new int[] {18},
            new int[] {R.layout.detail_header});
        // Views that carry an id but no binding tag are mapped by id to slots 19 and 20, which is
        // why the constructor reads section2 and cardView without clearing a tag on them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.section2, 19);
        sViewsWithIds.put(R.id.card_view, 20);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout branchesList;
    @android.support.annotation.NonNull
    public final android.widget.TextView businessItemInfoline;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.CardView cardView;
    @android.support.annotation.NonNull
    public final android.widget.Button detailContactinfosBtn;
    @android.support.annotation.NonNull
    public final android.widget.TextView detailMoreinfoBtn;
    @android.support.annotation.NonNull
    public final android.widget.TextView detailOfferBtn;
    @android.support.annotation.NonNull
    public final android.widget.TextView detailRatingBtn;
    @android.support.annotation.NonNull
    public final android.widget.TextView detailTellaustriaBtn;
    @android.support.annotation.NonNull
    public final android.view.View imagesScrollview;
    @android.support.annotation.NonNull
    public final android.support.v4.widget.NestedScrollView itemDetailContainer;
    @android.support.annotation.NonNull
    public final android.widget.ImageView mapImage;
    /**
     * Header binding taken from slot 18; every invalidation, pending check and binding pass of
     * this object is forwarded to it.
     */
    @android.support.annotation.Nullable
    private final at.rensavel.rensavel.databinding.DetailHeaderBinding detailHeaderBinding;
    @android.support.annotation.NonNull
    private final android.view.View offersRow;
    @android.support.annotation.NonNull
    private final android.view.View newsRow;
    @android.support.annotation.NonNull
    private final android.view.View reviewsRow;
    @android.support.annotation.NonNull
    private final android.view.View moreInfoRow;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout personRow;
    @android.support.annotation.NonNull
    private final android.widget.Button phoneButton;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout imagesLayout;
    @android.support.annotation.NonNull
    public final android.widget.ImageButton routeImage;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout section1;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout section2;
    @android.support.annotation.NonNull
    public final android.view.View videosScrollview;
    // variables
    @android.support.annotation.Nullable
    private at.rensavel.model.ui.DetailItem mItem;
    /**
     * Starts with every bit set so the object counts as pending from construction, and the
     * constructor's invalidateAll then narrows it to 0x2. Bit 0x1 means the item changed; bit 0x2
     * means everything must be rebound.
     */
    private long mDirtyFlags = -1L;

    /**
     * Each tagged view is read from its slot and then has its tag cleared to null, so the layout's
     * binding marker does not stay on the view.
     */
    public FragmentDetailBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has 23 slots, so indices run from 0 to 22. A view's slot is fixed by the
        // layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.branchesList = (android.widget.LinearLayout) bindings[1];
        this.branchesList.setTag(null);
        this.businessItemInfoline = (android.widget.TextView) bindings[7];
        this.businessItemInfoline.setTag(null);
        this.cardView = (android.support.v7.widget.CardView) bindings[20];
        this.detailContactinfosBtn = (android.widget.Button) bindings[6];
        this.detailContactinfosBtn.setTag(null);
        this.detailMoreinfoBtn = (android.widget.TextView) bindings[15];
        this.detailMoreinfoBtn.setTag(null);
        this.detailOfferBtn = (android.widget.TextView) bindings[9];
        this.detailOfferBtn.setTag(null);
        this.detailRatingBtn = (android.widget.TextView) bindings[13];
        this.detailRatingBtn.setTag(null);
        this.detailTellaustriaBtn = (android.widget.TextView) bindings[11];
        this.detailTellaustriaBtn.setTag(null);
        this.imagesScrollview = (android.view.View) bindings[8];
        this.imagesScrollview.setTag(null);
        this.itemDetailContainer = (android.support.v4.widget.NestedScrollView) bindings[0];
        this.itemDetailContainer.setTag(null);
        this.mapImage = (android.widget.ImageView) bindings[3];
        this.mapImage.setTag(null);
        // Slot 18 holds a binding object rather than a view, so no tag is cleared for it.
        this.detailHeaderBinding = (at.rensavel.rensavel.databinding.DetailHeaderBinding) bindings[18];
        this.offersRow = (android.view.View) bindings[10];
        this.offersRow.setTag(null);
        this.newsRow = (android.view.View) bindings[12];
        this.newsRow.setTag(null);
        this.reviewsRow = (android.view.View) bindings[14];
        this.reviewsRow.setTag(null);
        this.moreInfoRow = (android.view.View) bindings[16];
        this.moreInfoRow.setTag(null);
        this.personRow = (android.widget.LinearLayout) bindings[17];
        this.personRow.setTag(null);
        this.phoneButton = (android.widget.Button) bindings[5];
        this.phoneButton.setTag(null);
        this.imagesLayout = (android.widget.LinearLayout) bindings[21];
        this.imagesLayout.setTag(null);
        this.routeImage = (android.widget.ImageButton) bindings[4];
        this.routeImage.setTag(null);
        this.section1 = (android.widget.RelativeLayout) bindings[2];
        this.section1.setTag(null);
        // section2 and cardView come from the id map rather than from binding tags, so no
        // setTag(null) follows them.
        this.section2 = (android.widget.LinearLayout) bindings[19];
        this.videosScrollview = (android.view.View) bindings[22];
        this.videosScrollview.setTag(null);
        // Ties this binding to the root view, and invalidateAll then schedules the first full pass
        // so the views are filled even before setItem is called.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces all dirty bits with 0x2, meaning a full rebind that includes the constant
     * drawables. It cascades the invalidation to the header binding before asking for a rebind.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        detailHeaderBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true while any local dirty bit is set or while the header still has work; the lock
     * covers only the read of mDirtyFlags.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (detailHeaderBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 1 is recognised, and it maps to the item; any other id leaves the state
     * untouched and returns false. A value of the wrong type fails the cast with a
     * ClassCastException.
     */
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            case 1 :
                setItem((at.rensavel.model.ui.DetailItem) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Stores the item first and then sets bit 0x1 under the lock, so a pass triggered by the
     * rebind request sees both the new item and the dirty bit. Null is accepted and hides the
     * optional rows on the next pass.
     */
    public void setItem(@android.support.annotation.Nullable at.rensavel.model.ui.DetailItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public at.rensavel.model.ui.DetailItem getItem() {
        return mItem;
    }

    /**
     * No observable fields are registered (the super constructor is given 0), so there is no field
     * change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes a snapshot of the dirty bits and clears them under the lock, so a setItem arriving
     * during this pass sets fresh bits and causes another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemSearchListItemPhoneDisplay = null;
        boolean itemHasReviewsToShow = false;
        int offersRowViewVISIBLEViewGONE = 0;
        at.rensavel.model.ui.DetailItem Item = mItem;
        boolean itemHasOffersToShow = false;
        int personRowViewVISIBLEViewGONE = 0;
        int newsRowViewVISIBLEViewGONE = 0;
        int mapImageViewVISIBLEViewGONE = 0;
        boolean itemHasNewsToShow = false;
        boolean itemHasMoreInfoToShow = false;
        int reviewsRowViewVISIBLEViewGONE = 0;
        java.lang.String businessItemInfolineItemSearchListItemShortDescription = null;
        at.rensavel.model.ui.type.DetailType itemDetailType = null;
        int moreInfoRowViewVISIBLEViewGONE = 0;
        int phoneButtonViewVISIBLEViewGONE = 0;
        java.lang.String ItemMapImageUrl = null;
        int businessItemInfolineViewVISIBLEViewGONE = 0;
        at.rensavel.model.ui.SearchListItem itemSearchListItem = null;

        // Either bit 0x1 (new item) or bit 0x2 (full invalidation) triggers the recomputation.
        // When the item is null every flag stays false and every string stays null, so every
        // computed visibility is GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            if (Item != null) {
                // read item.hasReviewsToShow
                itemHasReviewsToShow = Item.hasReviewsToShow();
                // read item.hasOffersToShow
                itemHasOffersToShow = Item.hasOffersToShow();
                // read item.hasNewsToShow
                itemHasNewsToShow = Item.hasNewsToShow();
                // read item.hasMoreInfoToShow
                itemHasMoreInfoToShow = Item.hasMoreInfoToShow();
                // read item.detailType
                itemDetailType = Item.detailType;
                // read item.mapImageUrl
                ItemMapImageUrl = Item.getMapImageUrl();
                // read item.searchListItem
                itemSearchListItem = Item.searchListItem;
            }
            // The higher bits set here and below go into the local copy only and record which side
            // of each condition was taken; mDirtyFlags is not touched.
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemHasReviewsToShow) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemHasOffersToShow) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemHasNewsToShow) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemHasMoreInfoToShow) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            // read item.hasReviewsToShow ? visible : gone
            reviewsRowViewVISIBLEViewGONE = ((itemHasReviewsToShow) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read item.hasOffersToShow ? visible : gone
            offersRowViewVISIBLEViewGONE = ((itemHasOffersToShow) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read item.hasNewsToShow ? visible : gone
            newsRowViewVISIBLEViewGONE = ((itemHasNewsToShow) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read item.hasMoreInfoToShow ? visible : gone
            moreInfoRowViewVISIBLEViewGONE = ((itemHasMoreInfoToShow) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read item.detailType == PERSON
            boolean itemDetailTypePERSON = (itemDetailType) == (at.rensavel.model.ui.type.DetailType.PERSON);
            // read item.mapImageUrl != null
            boolean itemMapImageUrlNotNull = (ItemMapImageUrl) != (null);
            // Example: an item with reviews but no offers makes reviewsRow and detailRatingBtn
            // VISIBLE and offersRow and detailOfferBtn GONE. A PERSON detail type shows personRow,
            // and any other type or a null type hides it.
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemDetailTypePERSON) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemMapImageUrlNotNull) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            // The phone text and the short description come from the nested searchListItem. If the
            // item or its searchListItem is null, both stay null and their views are hidden.
            if (itemSearchListItem != null) {
                // read item.searchListItem.phoneDisplay
                itemSearchListItemPhoneDisplay = itemSearchListItem.phoneDisplay;
                // read item.searchListItem.shortDescription
                businessItemInfolineItemSearchListItemShortDescription = itemSearchListItem.shortDescription;
            }
            // read (item.detailType == PERSON) ? visible : gone
            personRowViewVISIBLEViewGONE = ((itemDetailTypePERSON) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read (item.mapImageUrl != null) ? visible : gone
            mapImageViewVISIBLEViewGONE = ((itemMapImageUrlNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // True when a phone text exists, and it drives the phone button's visibility below;
            // the next line does the same for the short description and the info line.
            boolean PhoneButtonItemPhoneDisplayNull = (itemSearchListItemPhoneDisplay) != (null);
            boolean businessItemInfolineItemSearchListItemShortDescriptionNull = (businessItemInfolineItemSearchListItemShortDescription) != (null);
            if ((dirtyFlags & 0x3L) != 0) {
                if (PhoneButtonItemPhoneDisplayNull) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (businessItemInfolineItemSearchListItemShortDescriptionNull) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            // read (item.searchListItem.phoneDisplay != null) ? visible : gone
            phoneButtonViewVISIBLEViewGONE = ((PhoneButtonItemPhoneDisplayNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read (item.searchListItem.shortDescription != null) ? visible : gone
            businessItemInfolineViewVISIBLEViewGONE = ((businessItemInfolineItemSearchListItemShortDescriptionNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Applies every item-derived value in one place. The news flag controls both newsRow and
        // detailTellaustriaBtn, and a non-null map URL controls routeImage and section1, while the
        // URL itself is passed to loadImage whether or not it is null.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.businessItemInfoline, businessItemInfolineItemSearchListItemShortDescription);
            this.businessItemInfoline.setVisibility(businessItemInfolineViewVISIBLEViewGONE);
            this.detailMoreinfoBtn.setVisibility(moreInfoRowViewVISIBLEViewGONE);
            this.detailOfferBtn.setVisibility(offersRowViewVISIBLEViewGONE);
            this.detailRatingBtn.setVisibility(reviewsRowViewVISIBLEViewGONE);
            this.detailTellaustriaBtn.setVisibility(newsRowViewVISIBLEViewGONE);
            at.rensavel.ui.dataBinding.CustomBindingAdapter.loadImage(this.mapImage, ItemMapImageUrl);
            // The header receives the nested searchListItem, possibly null, and binds it during
            // its own pass at the end of this method.
            this.detailHeaderBinding.setItem(itemSearchListItem);
            this.offersRow.setVisibility(offersRowViewVISIBLEViewGONE);
            this.newsRow.setVisibility(newsRowViewVISIBLEViewGONE);
            this.reviewsRow.setVisibility(reviewsRowViewVISIBLEViewGONE);
            this.moreInfoRow.setVisibility(moreInfoRowViewVISIBLEViewGONE);
            this.personRow.setVisibility(personRowViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneButton, itemSearchListItemPhoneDisplay);
            this.phoneButton.setVisibility(phoneButtonViewVISIBLEViewGONE);
            // The phone action is set with the whole searchListItem on every item change, even
            // when the button is hidden.
            at.rensavel.ui.dataBinding.CustomBindingAdapter.callPhoneNumber(this.phoneButton, itemSearchListItem);
            this.routeImage.setVisibility(mapImageViewVISIBLEViewGONE);
            this.section1.setVisibility(mapImageViewVISIBLEViewGONE);
        }
        // Only a full invalidation (bit 0x2) sets the left drawables, because they are fixed
        // resources that do not depend on the item; setItem alone never re-applies them.
        if ((dirtyFlags & 0x2L) != 0) {
            at.rensavel.ui.dataBinding.CustomBindingAdapter.setTextViewDrawableLeft(this.detailContactinfosBtn, R.drawable.ico_plus_blue);
            at.rensavel.ui.dataBinding.CustomBindingAdapter.setTextViewDrawableLeft(this.phoneButton, R.drawable.ico_phone_w);
        }
        // Runs on every pass, even when no local bit was dirty, so pending header changes are
        // flushed together with this binding.
        detailHeaderBinding.executePendingBindings();
    }
    /**
     * With a parent view, inflation goes through DataBindingUtil with the caller's attach choice
     * and the default component.
     */
    public static FragmentDetailBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDetailBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentDetailBinding)android.databinding.DataBindingUtil.<FragmentDetailBinding>inflate(inflater, at.rensavel.rensavel.R.layout.fragment_detail, root, attachToRoot, bindingComponent);
    }
    public static FragmentDetailBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Without a parent, the layout is inflated detached and then passed to bind, which verifies
     * the root tag.
     */
    public static FragmentDetailBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(at.rensavel.rensavel.R.layout.fragment_detail, null, false), bindingComponent);
    }
    public static FragmentDetailBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDetailBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, or a view with no tag, fails with
        // a RuntimeException naming the tag found.
        if (!"layout/fragment_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDetailBinding(bindingComponent, view);
    }
}
