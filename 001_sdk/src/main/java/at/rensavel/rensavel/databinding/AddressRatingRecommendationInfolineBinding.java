package at.rensavel.rensavel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.rensavel.rensavel.R;
import at.rensavel.model.ui.SearchListItem;
import at.rensavel.ui.dataBinding.CustomBindingAdapter;

/**
 * Binds the infoline of a SearchListItem: address and distance, rating stars with average and
 * count, the opening state and the local hero mark. Each part is GONE when the item lacks it.
 */
public class AddressRatingRecommendationInfolineBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 6 slots, all found by their binding tags; no includes, no views by id.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final LinearLayout mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    // variables
    private SearchListItem mItem;

    public AddressRatingRecommendationInfolineBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 1 :
                setItem((SearchListItem) variable);
                return true;
        }
        return false;
    }

    public void setItem(SearchListItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public SearchListItem getItem() {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchListItem item = mItem;
        String itemAddressAndDistance = null;
        String itemRatingAvg = null;
        String itemRatingAvgAndCount = null;
        String itemOpeningHoursLabel = null;
        Boolean itemCurrentlyOpen = null;
        boolean itemLocalHero = false;
        int itemAddressAndDistanceViewVISIBLEViewGONE = 0;
        int itemRatingAvgViewVISIBLEViewGONE = 0;
        int itemOpeningHoursLabelViewVISIBLEViewGONE = 0;
        int itemCurrentlyOpenGreenRed = 0;
        int itemLocalHeroViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves every value null or false, so every part is GONE.
                if (item != null) {
                    // read item.addressAndDistance
                    itemAddressAndDistance = item.addressAndDistance;
                    // read item.ratingAvg
                    itemRatingAvg = item.ratingAvg;
                    // read item.ratingAvgAndCount
                    itemRatingAvgAndCount = item.getRatingAvgAndCount();
                    // read item.openingHoursLabel
                    itemOpeningHoursLabel = item.openingHoursLabel;
                    // read item.currentlyOpen
                    itemCurrentlyOpen = item.currentlyOpen;
                    // read item.localHero
                    itemLocalHero = item.localHero;
                }
                // read item.addressAndDistance != null ? View.VISIBLE : View.GONE
                itemAddressAndDistanceViewVISIBLEViewGONE = ((itemAddressAndDistance != null) ? (View.VISIBLE) : (View.GONE));
                // read item.ratingAvg != null ? View.VISIBLE : View.GONE
                itemRatingAvgViewVISIBLEViewGONE = ((itemRatingAvg != null) ? (View.VISIBLE) : (View.GONE));
                // read item.openingHoursLabel != null ? View.VISIBLE : View.GONE
                itemOpeningHoursLabelViewVISIBLEViewGONE = ((itemOpeningHoursLabel != null) ? (View.VISIBLE) : (View.GONE));
                // read item.currentlyOpen ? @color/green_offer : @android:color/holo_red_dark (null counts as closed)
                itemCurrentlyOpenGreenRed = ((itemCurrentlyOpen != null && itemCurrentlyOpen)
                        ? (getColorFromResource(this.mboundView4, R.color.green_offer))
                        : (getColorFromResource(this.mboundView4, android.R.color.holo_red_dark)));
                // read item.localHero ? View.VISIBLE : View.GONE
                itemLocalHeroViewVISIBLEViewGONE = ((itemLocalHero) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, itemAddressAndDistance);
            this.mboundView1.setVisibility(itemAddressAndDistanceViewVISIBLEViewGONE);
            this.mboundView2.setVisibility(itemRatingAvgViewVISIBLEViewGONE);
            // The adapter also runs for a null rating (the row holding the stars is GONE then); the
            // text written after it replaces the adapter's error text.
            CustomBindingAdapter.setRatingStarImage(this.mboundView3, itemRatingAvg);
            TextViewBindingAdapter.setText(this.mboundView3, itemRatingAvgAndCount);
            TextViewBindingAdapter.setText(this.mboundView4, itemOpeningHoursLabel);
            this.mboundView4.setTextColor(itemCurrentlyOpenGreenRed);
            this.mboundView4.setVisibility(itemOpeningHoursLabelViewVISIBLEViewGONE);
            this.mboundView5.setVisibility(itemLocalHeroViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/

    public static AddressRatingRecommendationInfolineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AddressRatingRecommendationInfolineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (AddressRatingRecommendationInfolineBinding) DataBindingUtil.<AddressRatingRecommendationInfolineBinding>inflate(inflater, R.layout.address_rating_recommendation_infoline, root, attachToRoot, bindingComponent);
    }
    public static AddressRatingRecommendationInfolineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AddressRatingRecommendationInfolineBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.address_rating_recommendation_infoline, null, false), bindingComponent);
    }
    public static AddressRatingRecommendationInfolineBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AddressRatingRecommendationInfolineBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/address_rating_recommendation_infoline_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddressRatingRecommendationInfolineBinding(bindingComponent, view);
    }
}
