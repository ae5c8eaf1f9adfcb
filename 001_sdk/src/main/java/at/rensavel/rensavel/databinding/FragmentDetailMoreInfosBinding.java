/*
 * Binds a detail screen that stacks three included sub-layouts (header, opening hours, company
 * description) inside a scroll container, each with its own child binding. setItem sets dirty bit
 * 0x1 and invalidateAll sets bit 0x2, and both schedule a rebind. executeBindings then reads
 * openingHours and searchListItem from the DetailItem and hands them, along with the item itself,
 * to the three children before flushing their pending bindings. The dirty-bit word is the only
 * shared mutable state, and it is guarded by synchronizing on the binding. Instances come from the
 * static inflate and bind methods, which check the root's layout tag first.
 */
package at.rensavel.rensavel.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentDetailMoreInfosBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1, the inner LinearLayout, hosts the three includes at array indexes 2, 3 and 4.
        // The size 6 matches the binding array that mapBindings fills in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[] {"detail_header", "detail_ohr", "detail_company_description"}, new int[] {2, 3, 4}, new int[] {at.rensavel.rensavel.R.layout.detail_header, at.rensavel.rensavel.R.layout.detail_ohr, at.rensavel.rensavel.R.layout.detail_company_description});
        sViewsWithIds = new SparseIntArray();
        // The scroll container is located by its id, not by a binding tag, and lands at index 5.
        sViewsWithIds.put(at.rensavel.rensavel.R.id.item_detail_container, 5);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final at.rensavel.rensavel.databinding.DetailHeaderBinding mboundView11;
    private final at.rensavel.rensavel.databinding.DetailOhrBinding mboundView12;
    private final at.rensavel.rensavel.databinding.DetailCompanyDescriptionBinding mboundView13;
    // variables
    private at.rensavel.model.ui.DetailItem mItem;

    public FragmentDetailMoreInfosBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Index 0 is the root layout, 1 is the layout hosting the includes, 2 to 4 are the child
        // bindings and 5 is the scroll container. The casts below depend on this order.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.itemDetailContainer = (android.support.v4.widget.NestedScrollView) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (at.rensavel.rensavel.databinding.DetailHeaderBinding) bindings[2];
        this.mboundView12 = (at.rensavel.rensavel.databinding.DetailOhrBinding) bindings[3];
        this.mboundView13 = (at.rensavel.rensavel.databinding.DetailCompanyDescriptionBinding) bindings[4];
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2, so the first executeBindings pushes values
        // to all three children even before any setItem call.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh. Any bit in 0x3 makes executeBindings rebind
                // everything, so dropping a pending 0x1 here loses no work.
                mDirtyFlags = 0x2L;
        }
        // Children are invalidated too; otherwise their own bindings would be skipped on the next
        // flush.
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding or any of its three children still has dirty bits. The
     * binding's own check is done under the lock first.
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
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 1 maps to the item, and a value of another type throws ClassCastException.
     * Any other id returns false and leaves the state untouched.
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
            // The bit is OR-ed in so that a pending 0x2 full refresh survives.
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
            // Snapshots and clears the flags under the lock. A setItem racing with this pass sets
            // a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        at.rensavel.model.ui.DetailItem item = mItem;
        at.rensavel.model.ui.detail.OpeningHours itemOpeningHours = null;
        at.rensavel.model.ui.SearchListItem itemSearchListItem = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves both derived values null, so the header and opening-hours
                // children are given null while the description child gets the null item.
                if (item != null) {
                    // read item.openingHours
                    itemOpeningHours = item.openingHours;
                    // read item.searchListItem
                    itemSearchListItem = item.searchListItem;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView11.setItem(itemSearchListItem);
            this.mboundView12.setItem(itemOpeningHours);
            this.mboundView13.setItem(item);
        }
        // Children flush on every pass, even when this binding had no dirty bits, so their own
        // invalidations still reach the screen.
        mboundView11.executePendingBindings();
        mboundView12.executePendingBindings();
        mboundView13.executePendingBindings();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
    public final android.support.v4.widget.NestedScrollView itemDetailContainer;

    public static FragmentDetailMoreInfosBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDetailMoreInfosBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Attaches to the given parent when asked and returns the binding that DataBindingUtil
        // created for this layout.
        return (FragmentDetailMoreInfosBinding)DataBindingUtil.<FragmentDetailMoreInfosBinding>inflate(inflater, at.rensavel.rensavel.R.layout.fragment_detail_more_infos, root, attachToRoot, bindingComponent);
    }
    public static FragmentDetailMoreInfosBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDetailMoreInfosBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then goes through bind, so the layout-tag check still
        // applies.
        return bind(inflater.inflate(at.rensavel.rensavel.R.layout.fragment_detail_more_infos, null, false), bindingComponent);
    }
    public static FragmentDetailMoreInfosBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDetailMoreInfosBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views not inflated from this layout: a view without the expected tag, or with a
        // null tag, throws RuntimeException.
        if (!"layout/fragment_detail_more_infos_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDetailMoreInfosBinding(bindingComponent, view);
    }
}
