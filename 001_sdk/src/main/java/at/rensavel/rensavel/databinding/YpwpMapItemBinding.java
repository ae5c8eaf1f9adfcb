/*
 * Binds a LinearLayout root that includes a search_list_item layout, and forwards one
 * SearchListItem variable to the included binding. setItem marks flag 0x1 and requests a rebind.
 * executeBindings later reads and clears the flags under a lock, then passes the item on when flag
 * 0x1 or 0x2 is set. The static inflate and bind methods create instances, and bind checks the
 * root view's tag first.
 */
package at.rensavel.rensavel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.rensavel.rensavel.R;

public class YpwpMapItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Declares one include under the root, at index 0. The search_list_item layout lands in
        // bindings slot 1, which matches the cast in the constructor.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"search_list_item"},
            new int[] {1},
            new int[] {R.layout.search_list_item});
        // No views need id lookup, so only the root and the include get mapped.
        sViewsWithIds = null;
    }
    // views
    private final SearchListItemBinding mboundView1;
    private final android.widget.LinearLayout mboundView0;
    // variables
    private at.rensavel.model.ui.SearchListItem mItem;

    public YpwpMapItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the root expecting 2 views: slot 0 is the LinearLayout and slot 1 is
        // the included binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView1 = (SearchListItemBinding) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 0x2, so the next pass pushes the current item even if setItem was
                // never called. The included binding is invalidated as well.
                mDirtyFlags = 0x2L;
        }
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending if this object or the included binding still has dirty flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 1 is the only one this layout accepts; any other id leaves everything
            // unchanged and returns false.
            case 1 :
                setItem((at.rensavel.model.ui.SearchListItem) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(at.rensavel.model.ui.SearchListItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Marks the item dirty under the same lock that executeBindings uses, so a concurrent
            // pass cannot drop this flag.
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
        // Copies and clears the flags under the lock. A change made during the rest of this pass
        // then sets fresh flags for a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        at.rensavel.model.ui.SearchListItem item = mItem;

        // 0x3 combines item (0x1) and invalidate-all (0x2). For example, after invalidateAll the
        // flags are 0x2, and 0x2 & 0x3 = 2, so the item is pushed to the include.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setItem(item);
        }
        // Runs on every pass so the included layout applies its own pending changes in the same
        // frame.
        mboundView1.executePendingBindings();
    }

    public static YpwpMapItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static YpwpMapItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (YpwpMapItemBinding) DataBindingUtil.inflate(inflater, R.layout.ypwp_map_item, root, attachToRoot,
                bindingComponent);
    }

    public static YpwpMapItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static YpwpMapItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the tag check still runs.
        return bind(inflater.inflate(R.layout.ypwp_map_item, null, false), bindingComponent);
    }

    public static YpwpMapItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static YpwpMapItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not layout/ypwp_map_item_0, which is the root tag of a
        // ypwp_map_item layout.
        if (!"layout/ypwp_map_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new YpwpMapItemBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
