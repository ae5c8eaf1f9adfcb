/*
 * Binds the rating detail screen: a scroll view wrapping a linear layout that holds an included
 * header, a write-review button, an average-rating row and a RecyclerView for the rating list.
 * Only the header and the button receive bound values; the rating views are public fields that
 * nothing here sets. setItem sets bit 0x1 and invalidateAll sets bit 0x2. executeBindings passes
 * the item's searchListItem to the header on either bit, but applies the button's left drawable
 * only on the 0x2 full refresh. The flags are read and cleared under the binding's own lock.
 */
package at.rensavel.rensavel.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.rensavel.rensavel.R;

public class FragmentDetailRatingBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Index 1 hosts the header include at index 3, indexes 4 to 9 are views found by id, and
        // 10 slots are used in total.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, new String[] {"detail_header"}, new int[] {3}, new int[] {at.rensavel.rensavel.R.layout.detail_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(at.rensavel.rensavel.R.id.average_rating_line, 4);
        sViewsWithIds.put(at.rensavel.rensavel.R.id.tv_rating_avg_label, 5);
        sViewsWithIds.put(at.rensavel.rensavel.R.id.iv_rating_avg, 6);
        sViewsWithIds.put(at.rensavel.rensavel.R.id.tv_rating_avg_value, 7);
        sViewsWithIds.put(at.rensavel.rensavel.R.id.ll_rating_group_avg, 8);
        sViewsWithIds.put(at.rensavel.rensavel.R.id.rv_rating_list, 9);
    }
    // views
    public final android.widget.LinearLayout averageRatingLine;
    public final android.widget.Button btnWriteReview;
    public final android.widget.ImageView ivRatingAvg;
    public final android.widget.LinearLayout llRatingGroupAvg;
    private final android.support.v4.widget.NestedScrollView mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final at.rensavel.rensavel.databinding.DetailHeaderBinding mboundView11;
    public final android.support.v7.widget.RecyclerView rvRatingList;
    public final android.widget.TextView tvRatingAvgLabel;
    public final android.widget.TextView tvRatingAvgValue;
    // variables
    private at.rensavel.model.ui.DetailItem mItem;

    public FragmentDetailRatingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Index 2 is the write-review button and index 3 is the header child binding; the casts
        // below depend on these positions.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.averageRatingLine = (android.widget.LinearLayout) bindings[4];
        this.btnWriteReview = (android.widget.Button) bindings[2];
        // The button's binding tag is cleared because executeBindings writes a drawable to it.
        this.btnWriteReview.setTag(null);
        this.ivRatingAvg = (android.widget.ImageView) bindings[6];
        this.llRatingGroupAvg = (android.widget.LinearLayout) bindings[8];
        this.mboundView0 = (android.support.v4.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (at.rensavel.rensavel.databinding.DetailHeaderBinding) bindings[3];
        // Nothing in this binding fills the list; the caller must attach an adapter to this public
        // field.
        this.rvRatingList = (android.support.v7.widget.RecyclerView) bindings[9];
        this.tvRatingAvgLabel = (android.widget.TextView) bindings[5];
        this.tvRatingAvgValue = (android.widget.TextView) bindings[7];
        setRootTag(root);
        // Sets bit 0x2, so the first pass both loads the header and applies the button drawable.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The header child is invalidated as well, or its bindings would be skipped on the next
        // flush.
        mboundView11.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true while this binding or the header child still has unflushed changes.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Variable id 1 is the only one accepted; a value that is not a DetailItem throws
     * ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 1 :
                setItem((at.rensavel.model.ui.DetailItem) variable);
                return true;
        }
        return false;
    }

    public void setItem(at.rensavel.model.ui.DetailItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 bit, so a setItem right after invalidateAll still applies
            // the drawable.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public at.rensavel.model.ui.DetailItem getItem() {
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
            // Swapping the flags under the lock means a concurrent setItem lands in a new pass
            // instead of being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        at.rensavel.model.ui.DetailItem item = mItem;
        at.rensavel.model.ui.SearchListItem itemSearchListItem = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the header receives null.
                if (item != null) {
                    // read item.searchListItem
                    itemSearchListItem = item.searchListItem;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            at.rensavel.ui.dataBinding.CustomBindingAdapter.setTextViewDrawableLeft(this.btnWriteReview, R.drawable.ic_star_w_20);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView11.setItem(itemSearchListItem);
        }
        // The header flushes on every pass, so its own pending changes appear even when this
        // binding had none.
        mboundView11.executePendingBindings();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/

    public static FragmentDetailRatingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDetailRatingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Returns the binding created while inflating, optionally attaching the view to the given
        // parent.
        return (FragmentDetailRatingBinding)DataBindingUtil.<FragmentDetailRatingBinding>inflate(inflater, at.rensavel.rensavel.R.layout.fragment_detail_rating, root, attachToRoot, bindingComponent);
    }
    public static FragmentDetailRatingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDetailRatingBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind, so the layout tag is verified.
        return bind(inflater.inflate(at.rensavel.rensavel.R.layout.fragment_detail_rating, null, false), bindingComponent);
    }
    public static FragmentDetailRatingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDetailRatingBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's tag, including a null tag, causes a
        // RuntimeException rather than a mis-cast binding.
        if (!"layout/fragment_detail_rating_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDetailRatingBinding(bindingComponent, view);
    }
}
