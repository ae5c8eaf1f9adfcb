/*
 * Binds an OpeningHours value to a heading and one text view, and shows both only when
 * ohsAndDescriptionForDetail is non-null. setItem sets dirty bit 0x1 and requests a rebind.
 * invalidateAll, run once from the constructor, sets 0x2. executeBindings reads and clears
 * mDirtyFlags under a lock and updates text and visibility when either bit is set. It sets the
 * heading's clock icon only when 0x2 is set.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import at.rensavel.rensavel.R;
import at.rensavel.model.ui.detail.OpeningHours;
import at.rensavel.ui.dataBinding.CustomBindingAdapter;

public class DetailOhrBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    private final TextView ohsHeading;
    private final TextView ohsText;
    // variables
    private OpeningHours mItem;

    public DetailOhrBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root layout at 0, the heading at 1 and the text at 2. The casts assume
        // those types at those slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The tag is cleared once the view is located, so only the root keeps a tag, and that tag
        // is set by setRootTag.
        this.rootLayout.setTag(null);
        this.ohsHeading = (TextView) bindings[1];
        this.ohsHeading.setTag(null);
        this.ohsText = (TextView) bindings[2];
        this.ohsText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns 0x2, which covers both the text section (mask 0x3) and the icon section
                // (mask 0x2).
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only id 1 is accepted, matching the id reported by notifyPropertyChanged. Any other
            // id returns false.
            case 1:
                setItem((OpeningHours) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * A null item is accepted; the next pass hides both the heading and the text.
     */
    public void setItem(OpeningHours Item) {
        this.mItem = Item;
        synchronized (this) {
            // Adds only the item bit, so the icon applied earlier is not set again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public OpeningHours getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding was built with zero observed fields, so edits inside the same OpeningHours
        // appear only after setItem or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear happen under the lock, so a setItem arriving mid-pass sets fresh bits and
        // causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // field item.ohsAndDescriptionForDetail
        String itemOhsAndDescriptionForDetail = null;
        // field item
        OpeningHours item = mItem;
        int itemOhsAndDescriptionForDetailVisibility = 0;

        // Example: a value of "Mo-Fr 8-17" makes the heading and text VISIBLE; a null value or a
        // null item makes both GONE.
        if((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemOhsAndDescriptionForDetail = item.ohsAndDescriptionForDetail;
            }
            boolean itemOhsAndDescriptionForDetailNotNull = (itemOhsAndDescriptionForDetail) != (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(itemOhsAndDescriptionForDetailNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read itemOhsAndDescriptionForDetail != null ? View.VISIBLE : View.GONE
                itemOhsAndDescriptionForDetailVisibility = ((itemOhsAndDescriptionForDetailNotNull) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // The heading's visibility follows the text value, so a missing value never leaves
                // an empty heading on screen.
                this.ohsHeading.setVisibility(itemOhsAndDescriptionForDetailVisibility);
                TextViewBindingAdapter.setText(this.ohsText, itemOhsAndDescriptionForDetail);
                this.ohsText.setVisibility(itemOhsAndDescriptionForDetailVisibility);
        }
        // After construction, setItem sets only 0x1, and 0x1 & 0x2 = 0, so the icon is applied
        // again only after invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
                CustomBindingAdapter.setTextViewDrawableLeft(this.ohsHeading, R.drawable.ic_time_blue);
        }
    }

    public static DetailOhrBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DetailOhrBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (DetailOhrBinding) DataBindingUtil.inflate(inflater, R.layout.detail_ohr, root, attachToRoot,
                bindingComponent);
    }

    public static DetailOhrBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DetailOhrBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply, then checks the root tag
        // through bind.
        return bind(inflater.inflate(R.layout.detail_ohr, null, false), bindingComponent);
    }

    public static DetailOhrBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DetailOhrBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag must name detail_ohr. A view from any other layout fails here with a
        // RuntimeException that shows the tag found.
        if (!"layout/detail_ohr_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DetailOhrBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
