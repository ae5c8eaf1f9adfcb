/*
 * Binds a SearchListItem onto a detail header made of a name, a banner image container, an ad-type
 * marker and an included address/rating infoline that gets the same item. setItem sets dirty bit
 * 0x1 and requests a rebind. invalidateAll sets 0x2 and also invalidates the included binding.
 * executeBindings reads and clears mDirtyFlags under a lock and pushes the item fields into the
 * views when either bit is set. It then always flushes the included binding, so both render in one
 * pass.
 */
package at.rensavel.rensavel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.rensavel.rensavel.R;
import at.rensavel.model.ui.SearchListItem;
import at.rensavel.model.ui.type.AdType;
import at.rensavel.ui.dataBinding.CustomBindingAdapter;

public class DetailHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are eight binding slots in total. The include declared under slot 4, the
        // businessContent layout, puts its binding at slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(4, 
            new String[] {"address_rating_recommendation_infoline"},
            new int[] {6},
            new int[] {R.layout.address_rating_recommendation_infoline});
        sViewsWithIds = new SparseIntArray();
        // adSeparator carries no binding tag and is found by its id instead, which is why the
        // constructor does not clear its tag.
        sViewsWithIds.put(R.id.adSeparator, 7);
    }
    // views
    public final View adSeparator;
    /**
     * businessContent and businessItemName are public for direct access by callers; the other
     * views are only touched through executeBindings.
     */
    public final LinearLayout businessContent;
    public final TextView businessItemName;
    private final AddressRatingRecommendationInfolineBinding addressRatingInfoline;
    private final ImageView businessImage;
    private final LinearLayout rootLayout;
    private final LinearLayout imageContainer;
    private final View adTypeMarker;
    // variables
    private SearchListItem mItem;

    public DetailHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.adSeparator = (View) bindings[7];
        this.businessContent = (LinearLayout) bindings[4];
        this.businessContent.setTag(null);
        this.businessItemName = (TextView) bindings[5];
        this.businessItemName.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.businessImage = (ImageView) bindings[1];
        this.businessImage.setTag(null);
        this.imageContainer = (LinearLayout) bindings[2];
        this.imageContainer.setTag(null);
        this.adTypeMarker = (View) bindings[3];
        this.adTypeMarker.setTag(null);
        // mapBindings creates the included binding; this class keeps the reference and drives it
        // from its own invalidation, pending check and binding pass.
        this.addressRatingInfoline = (AddressRatingRecommendationInfolineBinding) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x2, which executeBindings treats as a full refresh through its 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        // Cascades the invalidation, so a full refresh also redraws the nested infoline views.
        addressRatingInfoline.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the infoline counts as well, so this returns true until both bindings
        // are flushed.
        if (addressRatingInfoline.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 1:
                // Passing a non-SearchListItem object with id 1 throws ClassCastException here.
                setItem((SearchListItem) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * A null item is accepted. The next pass clears the name, shows the image container and hides
     * the marker.
     */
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
        // No fields of the item are observed, so edits inside the same item appear only after
        // setItem or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen under the lock, so a setItem arriving mid-pass sets fresh bits
            // and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // field item.catBanUrl
        String itemCatBanUrl = null;
        // field item.name
        String itemName = null;
        // field item
        SearchListItem item = mItem;
        // field item.catBanUrl == null
        boolean itemCatBanUrlNull = false;
        // field item.adType
        AdType itemAdType = null;
        // field item.adType == MOBSPON
        boolean itemAdTypeMOBSPON = false;
        int itemCatBanUrlNullViewVISIBLEViewGONE = 0;
        int itemAdTypeMOBSPONViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    itemCatBanUrl = item.catBanUrl;
                    itemName = item.name;
                    itemAdType = item.adType;
                }
                // The image container is shown only when catBanUrl is null and is GONE whenever a
                // URL is present.
                itemCatBanUrlNull = (itemCatBanUrl) == (null);
                // A reference comparison with ==. A null adType gives false, so the marker is
                // hidden.
                itemAdTypeMOBSPON = (itemAdType) == (AdType.MOBSPON);
            if((dirtyFlags & 0x3L) != 0) {
                if(itemCatBanUrlNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemAdTypeMOBSPON) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read item.catBanUrl == null ? View.VISIBLE : View.GONE
                itemCatBanUrlNullViewVISIBLEViewGONE = ((itemCatBanUrlNull) ? (View.VISIBLE) : (View.GONE));
                // read item.adType == MOBSPON ? View.VISIBLE : View.GONE
                itemAdTypeMOBSPONViewVISIBLEViewGONE = ((itemAdTypeMOBSPON) ? (View.VISIBLE) : (View.GONE));
        }
        // Example: catBanUrl "x" with adType MOBSPON gives container GONE and marker VISIBLE. A
        // null item gives container VISIBLE and marker GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.businessItemName, itemName);
            // loadImage is called with the URL even when the container holding the image is
            // hidden.
            CustomBindingAdapter.loadImage(this.businessImage, itemCatBanUrl);
            this.imageContainer.setVisibility(itemCatBanUrlNullViewVISIBLEViewGONE);
            this.adTypeMarker.setVisibility(itemAdTypeMOBSPONViewVISIBLEViewGONE);
            // Handing the same item to the infoline marks it dirty; the flush below applies the
            // change.
            this.addressRatingInfoline.setItem(item);
        }
        // Sits outside the mask check, so every pass of this binding also applies the infoline's
        // own pending changes, such as those from its invalidateAll.
        addressRatingInfoline.executePendingBindings();
    }

    public static DetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (DetailHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.detail_header, root, attachToRoot,
                bindingComponent);
    }

    public static DetailHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DetailHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.detail_header, null, false), bindingComponent);
    }

    public static DetailHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DetailHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag must name detail_header. A view from any other layout fails here with a
        // RuntimeException that shows the tag found.
        if (!"layout/detail_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DetailHeaderBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
