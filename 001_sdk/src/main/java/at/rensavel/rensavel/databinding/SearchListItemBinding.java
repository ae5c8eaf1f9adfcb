/*
 * Binds one entry of a search result list: a banner image, a block shown when there is no banner,
 * a marker view for one ad type, a name, an infoline, an included address/rating line, and call
 * and route buttons. executeBindings reads six fields of SearchListItem and turns null checks and
 * one enum comparison into VISIBLE or GONE. It then sets the texts, loads the banner, and passes
 * the item to the included binding and to both button handlers. setItem sets bit 0x1 and
 * invalidateAll sets bit 0x2; the button drawables are applied only on a 0x2 pass. Dirty flags are
 * swapped under this object's lock.
 */
package at.rensavel.rensavel.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.rensavel.rensavel.R;

public class SearchListItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 4 hosts the address/rating include, whose child binding sits at index 9. The
        // separator is found by id at index 10, giving 11 slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(4, new String[] {"address_rating_recommendation_infoline"}, new int[] {9}, new int[] {at.rensavel.rensavel.R.layout.address_rating_recommendation_infoline});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(at.rensavel.rensavel.R.id.adSeparator, 10);
    }
    // views
    public final android.view.View adSeparator;
    // variables
    private at.rensavel.model.ui.SearchListItem mItem;

    public SearchListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Index 0 is the root, 1 the banner image, 2 the no-banner block, 3 the ad marker, 4 the
        // content column, 5 the name, 6 and 7 the call and route buttons, 8 the infoline, 9 the
        // include and 10 the separator.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // The separator is only exposed as a field; no code in this binding changes it.
        this.adSeparator = (android.view.View) bindings[10];
        this.businessContent = (android.widget.LinearLayout) bindings[4];
        this.businessContent.setTag(null);
        this.businessItemInfoline = (android.widget.TextView) bindings[8];
        this.businessItemInfoline.setTag(null);
        this.businessItemName = (android.widget.TextView) bindings[5];
        this.businessItemName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        // The child binding for the include hosted by slot 4 is read from index 9, not from index
        // 4.
        this.mboundView4 = (at.rensavel.rensavel.databinding.AddressRatingRecommendationInfolineBinding) bindings[9];
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // The flags become 0x2, so the first pass sets every visibility and both drawables before
        // any item is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated too, so its views refresh on the next flush.
        mboundView4.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true while this binding or the included address line still has unflushed changes.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 1 :
                // Only id 1 is accepted; the value must be a SearchListItem or the cast throws.
                setItem((at.rensavel.model.ui.SearchListItem) variable);
                return true;
        }
        return false;
    }

    public void setItem(at.rensavel.model.ui.SearchListItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR-ing keeps any pending 0x2 bit, so the drawables are not skipped when setItem
            // follows invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public at.rensavel.model.ui.SearchListItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under the lock, so a concurrent setItem triggers a
            // further pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals keep their null or zero defaults when no bit in 0x3 is set, but the setters
        // that read them run only when such a bit is set.
        java.lang.String shortDescriptionItemShortDescription = null;
        int shortDescriptionItemShortDescriptionViewVISIBLEViewGONE = 0;
        java.lang.String itemPhoneDisplay = null;
        at.rensavel.model.ui.SearchListItem item = mItem;
        int itemLatitudeViewVISIBLEViewGONE = 0;
        int itemAdTypeMOBSPONViewVISIBLEViewGONE = 0;
        int itemPhoneDisplayViewVISIBLEViewGONE = 0;
        java.lang.String itemCatBanUrl = null;
        java.lang.String itemName = null;
        at.rensavel.model.ui.type.AdType itemAdType = null;
        java.lang.Double itemLatitude = null;
        int itemCatBanUrlViewVISIBLEViewGONE = 0;

        // Worked case: catBanUrl set, phoneDisplay set, latitude null, shortDescription null and
        // adType not MOBSPON. This gives a GONE no-banner block, a VISIBLE call button, a GONE
        // route button, a GONE infoline and a GONE ad marker.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves all six fields null. That shows the no-banner block and hides
                // the infoline, the ad marker and both buttons.
                if (item != null) {
                    // read item.shortDescription
                    shortDescriptionItemShortDescription = item.shortDescription;
                    // read item.phoneDisplay
                    itemPhoneDisplay = item.phoneDisplay;
                    // read item.catBanUrl
                    itemCatBanUrl = item.catBanUrl;
                    // read item.name
                    itemName = item.name;
                    // read item.adType
                    itemAdType = item.adType;
                    // read item.latitude
                    itemLatitude = item.latitude;
                }


                // read item.catBanUrl == null
                boolean itemCatBanUrlNull = (itemCatBanUrl) == (null);
                // read item.latitude != null
                boolean itemLatitudeJavaLangObjectNull = false;
                itemLatitudeJavaLangObjectNull = (itemLatitude) != (null);
                // read item.phoneDisplay != null
                boolean itemPhoneDisplayJavaLangObjectNull = false;
                itemPhoneDisplayJavaLangObjectNull = (itemPhoneDisplay) != (null);
                // read item.shortDescription != null
                boolean shortDescriptionItemShortDescriptionJavaLangObjectNull = false;
                shortDescriptionItemShortDescriptionJavaLangObjectNull = (shortDescriptionItemShortDescription) != (null);
                // read item.adType == MOBSPON
                boolean itemAdTypeMOBSPON = false;
                // This is an identity comparison with the enum constant, so a null adType counts
                // as not MOBSPON.
                itemAdTypeMOBSPON = (itemAdType) == (at.rensavel.model.ui.type.AdType.MOBSPON);
            if((dirtyFlags & 0x3L) != 0) {
                if(itemCatBanUrlNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemLatitudeJavaLangObjectNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemPhoneDisplayJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // read item.catBanUrl == null ? View.VISIBLE : View.GONE
            itemCatBanUrlViewVISIBLEViewGONE = ((itemCatBanUrl) == (null) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read item.latitude != null ? View.VISIBLE : View.GONE
            itemLatitudeViewVISIBLEViewGONE = ((itemLatitude != null) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if((dirtyFlags & 0x3L) != 0) {
                if(itemAdTypeMOBSPON) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(shortDescriptionItemShortDescriptionJavaLangObjectNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read item.adType == MOBSPON ? View.VISIBLE : View.GONE
                itemAdTypeMOBSPONViewVISIBLEViewGONE = ((itemAdTypeMOBSPON) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // read item.phoneDisplay != null ? View.VISIBLE : View.GONE
                itemPhoneDisplayViewVISIBLEViewGONE = ((itemPhoneDisplayJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

            // read item.shortDescription != null ? View.VISIBLE : View.GONE
            shortDescriptionItemShortDescriptionViewVISIBLEViewGONE = ((shortDescriptionItemShortDescriptionJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The infoline's text and visibility come from the same field. It is visible only when
            // shortDescription is non-null, so an empty string still shows an empty row.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.businessItemInfoline, shortDescriptionItemShortDescription);
            this.businessItemInfoline.setVisibility(shortDescriptionItemShortDescriptionViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.businessItemName, itemName);
            // The image loader is called with the URL even when it is null. In exactly that case
            // the block at index 2 is made VISIBLE, and it is GONE otherwise.
            at.rensavel.ui.dataBinding.CustomBindingAdapter.loadImage(this.mboundView1, itemCatBanUrl);
            this.mboundView2.setVisibility(itemCatBanUrlViewVISIBLEViewGONE);
            // The marker view at index 3 is visible only when adType is MOBSPON.
            this.mboundView3.setVisibility(itemAdTypeMOBSPONViewVISIBLEViewGONE);
            // The included address line always receives the whole item, including a null item.
            this.mboundView4.setItem(item);
            this.mboundView6.setVisibility(itemPhoneDisplayViewVISIBLEViewGONE);
            // The call handler gets the whole item, not just the phone string, while visibility
            // depends only on phoneDisplay being non-null.
            at.rensavel.ui.dataBinding.CustomBindingAdapter.callPhoneNumber(this.mboundView6, item);
            this.mboundView7.setVisibility(itemLatitudeViewVISIBLEViewGONE);
            // The route button's visibility checks only latitude; longitude is not tested before
            // the item is handed to the route handler.
            at.rensavel.ui.dataBinding.CustomBindingAdapter.routeToCoordinates(this.mboundView7, item);
        }
        // Bit 0x2 arrives only through invalidateAll, so these fixed drawables are skipped on
        // passes triggered by setItem alone.
        if ((dirtyFlags & 0x2L) != 0) {

            at.rensavel.ui.dataBinding.CustomBindingAdapter.setTextViewDrawableLeft(this.mboundView6, R.drawable.ico_phone_w);
            at.rensavel.ui.dataBinding.CustomBindingAdapter.setTextViewDrawableLeft(this.mboundView7, R.drawable.ico_route_white);
        }
        // The included binding flushes on every pass, so its own pending changes appear even
        // without new item data here.
        mboundView4.executePendingBindings();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
    public final android.widget.LinearLayout businessContent;
    public final android.widget.TextView businessItemInfoline;
    public final android.widget.TextView businessItemName;
    private final android.widget.LinearLayout mboundView0;
    /**
     * Receives the banner loaded from catBanUrl.
     */
    private final android.widget.ImageView mboundView1;
    /**
     * Shown only when catBanUrl is null.
     */
    private final android.widget.LinearLayout mboundView2;
    /**
     * Shown only for the MOBSPON ad type.
     */
    private final android.view.View mboundView3;
    private final at.rensavel.rensavel.databinding.AddressRatingRecommendationInfolineBinding mboundView4;
    /**
     * Call button: visible when phoneDisplay is non-null, with a phone icon drawn on its left.
     */
    private final android.widget.Button mboundView6;
    /**
     * Route button: visible when latitude is non-null, with a route icon drawn on its left.
     */
    private final android.widget.Button mboundView7;

    public static SearchListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SearchListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Returns the binding created during inflation, attaching the view to the parent only when
        // attachToRoot is true.
        return (SearchListItemBinding)DataBindingUtil.<SearchListItemBinding>inflate(inflater, at.rensavel.rensavel.R.layout.search_list_item, root, attachToRoot, bindingComponent);
    }
    public static SearchListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SearchListItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind verifies the layout tag before constructing.
        return bind(inflater.inflate(at.rensavel.rensavel.R.layout.search_list_item, null, false), bindingComponent);
    }
    public static SearchListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SearchListItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's tag, or is null, throws RuntimeException instead
        // of being bound.
        if (!"layout/search_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchListItemBinding(bindingComponent, view);
    }
}
